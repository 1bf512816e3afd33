/*
 * String resource identifiers grouped by name prefix: the abc_ action bar, search view, chooser
 * and share entries, a search menu title, a notification overflow label, and the ucrop labels and
 * messages. Each is a public static int that is not final, so code reads the current value through
 * the field name and could reassign it. Nothing here ties an identifier to any text.
 */
package app.resources2;

public abstract class StringResourceIds {
    public static int abc_action_bar_home_description = 2131886080;
    public static int abc_action_bar_up_description = 2131886081;
    public static int abc_action_menu_overflow_description = 2131886082;
    public static int abc_action_mode_done = 2131886083;
    public static int abc_activity_chooser_view_see_all = 2131886084;
    public static int abc_activitychooserview_choose_application = 2131886085;
    public static int abc_capital_off = 2131886086;
    public static int abc_capital_on = 2131886087;
    public static int abc_search_hint = 2131886098;
    public static int abc_searchview_description_clear = 2131886099;
    public static int abc_searchview_description_query = 2131886100;
    public static int abc_searchview_description_search = 2131886101;
    public static int abc_searchview_description_submit = 2131886102;
    public static int abc_searchview_description_voice = 2131886103;
    public static int abc_shareactionprovider_share_with = 2131886104;
    public static int abc_shareactionprovider_share_with_application = 2131886105;
    public static int abc_toolbar_collapse_description = 2131886106;
    public static int search_menu_title = 2131886646;
    public static int status_bar_notification_info_overflow = 2131886671;
    /**
     * The ucrop_ entries are adjacent and their identifiers rise in the same order as their names.
     */
    public static int ucrop_error_input_data_is_absent = 2131886689;
    public static int ucrop_label_edit_photo = 2131886690;
    public static int ucrop_label_original = 2131886691;
    public static int ucrop_menu_crop = 2131886692;
    public static int ucrop_mutate_exception_hint = 2131886693;
}
