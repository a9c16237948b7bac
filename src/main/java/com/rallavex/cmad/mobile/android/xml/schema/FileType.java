package com.rallavex.cmad.mobile.android.xml.schema;

import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * Kind of content file that OpenContentFileReq opens. The app shares only PDF files
 * (SVCConversationActivity accepts names ending in .pdf), so PDF is the one constant.
 */
@Namespace(reference = "http://www.rallavex.com/cmad/xml/schema")
@Root
public enum FileType {

    PDF("PDF");

    private final String value;

    FileType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Exact constant-name match. Null or an unknown name throws rather than mapping to a default.
     */
    public static FileType fromValue(String v) {
        return valueOf(v);
    }

}
