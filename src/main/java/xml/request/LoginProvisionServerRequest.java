/*
 * Outgoing LoginProvisionServerReq message carrying one LoginInfo child, which is supplied through
 * setLoginInfo before Simple XML serializes the object.
 */
package xml.request;

import com.rallavex.cmad.mobile.android.xml.schema.LoginInfo;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name="LoginProvisionServerReq")
@Namespace(reference="http://www.rallavex.com/cmad/xml/request")
@Default
public final class LoginProvisionServerRequest
{
    /**
     * Because the element is optional, a null loginInfo produces a request with no LoginInfo
     * element.
     */
    @Element(name="LoginInfo", required=false)
    private LoginInfo loginInfo;


    public final void setLoginInfo(LoginInfo loginInfo)
    {
       this.loginInfo = loginInfo;
    }
}
