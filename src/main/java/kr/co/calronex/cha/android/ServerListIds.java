package kr.co.calronex.cha.android;

/** View ids of the server list screen (layout server_list). */
public final class ServerListIds {
    public static final int button_ServerList_Reload = R.id.button_ServerList_Reload;
    public static final int button_ServerList_Confirm = R.id.button_ServerList_Confirm;
    public static final int listView_ServerList = R.id.listView_ServerList;

    private ServerListIds() {
    }
}
