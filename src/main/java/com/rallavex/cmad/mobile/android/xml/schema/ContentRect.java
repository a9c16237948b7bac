package com.rallavex.cmad.mobile.android.xml.schema;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * Visible rectangle of a content page in SetContentPageReq. MediaControlStub.SetContentPage
 * passes it through and nothing in the app calls it, so no field is declared; an empty
 * ContentRect element is written.
 */
@Root(name = "ContentRect")
@Namespace(reference = "http://www.rallavex.com/cmad/xml/schema")
@Default
public class ContentRect {

}
