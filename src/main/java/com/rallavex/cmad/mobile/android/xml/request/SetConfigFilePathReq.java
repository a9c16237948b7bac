/*
 * Request carrying one optional path element. While path is null the element is left out when
 * written, and a missing element reads back as null.
 */
package com.rallavex.cmad.mobile.android.xml.request;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name="SetConfigFilePathReq")
@Namespace(reference="http://www.rallavex.com/cmad/xml/request")
@Default
public final class SetConfigFilePathReq
{
   @Element(required=false)
   private String path;

   public final void setPath(String path)
   {
      this.path = path;
   }
}
