package app.ui2;

/**
 * Tags of the dialer, recent, contacts and directory fragments, which are also their tab tags, and
 * the argument keys the tab fragments read. Several names share one value: a tag doubles as the
 * key of its tab's boolean argument, and the contact item and edit keys are each written under one
 * name and read under another.
 */
public final class DialerTabs {
    public static final String DIALER = "dialer_tag";
    public static final String DIALER_TAB = DIALER;
    public static final String DIALER_TAG = DIALER;

    public static final String RECENT = "call_log_tag";
    public static final String RECENT_TAB = RECENT;

    public static final String CONTACTS = "local_contact_tag";
    public static final String CONTACTS_TAB = CONTACTS;
    public static final String CONTACTS_TAG = CONTACTS;
    public static final String TAB_CONTACTS = CONTACTS;

    public static final String DIRECTORY_TAG = "search_tag";

    /** Recent tab argument: show the menu header. */
    public static final String ARG_SHOW_HEADER = RECENT;
    /** Contacts tab argument: the list runs as a tab. */
    public static final String ARG_TAB_MODE = CONTACTS;

    /** Contact item argument: written as ARG_SHOW_CONTACT, read as ARG_EDITABLE. */
    public static final String ARG_SHOW_CONTACT = "local_contact_item_tag";
    public static final String ARG_EDITABLE = ARG_SHOW_CONTACT;

    /** Contact edit argument: written as ARG_EDIT_CONTACT, read as ARG_MENU_ENABLED. */
    public static final String ARG_EDIT_CONTACT = "local_contact_edit_tag";
    public static final String ARG_MENU_ENABLED = ARG_EDIT_CONTACT;

    private DialerTabs() {
    }
}
