/*
 * Lets the user pick a server from a list and returns the chosen domain to the caller. onCreate
 * makes the window full screen with a black status bar and builds a ServerListAdapter over the
 * shared servers list. It then disables Confirm and runs ServerListTask in the background to fill
 * the list. Selection lives in each ServerItem's selectYN flag, and one item click sets it to "Y"
 * on exactly one item. Confirm is enabled only when that item reports it is connected. Confirm
 * copies the chosen domain and connection flag into p_bundle and returns RESULT_OK with the domain
 * only if both checks pass. Back is ignored.
 */
package kr.co.calronex.cha.android.server

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.View.OnClickListener
import android.view.WindowManager
import android.widget.Button
import android.widget.ListView
import androidx.appcompat.app.AppCompatActivity
import app.main.core.common.base.ResourceIds
import app.main.core.common.base.server.ServerCheckTask
import app.main.core.common.base.server.ServerItem
import app.main.core.common.base.server.ServerListAdapter
import app.main.core.common.base.server.ServerListTask
import app.main.core.common.base.util.CommonUtils
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLConnection
import kotlin.jvm.internal.Ref
import kr.co.calronex.cha.android.R

class ServerList : AppCompatActivity() {
    private var serverListAdapter: ServerListAdapter? = null
    /**
     * This holds the launching intent's extras. The click handlers dereference it with !!, so the
     * activity expects to be started with extras.
     */
    private var p_bundle: Bundle? = Bundle()
    private val servers: ArrayList<ServerItem> = ArrayList<ServerItem>()
    private val serverListJson: String =
            "[{\"domain\":\"https://test.server.example:443\",\"servername\":\"검증 : 1# 443\"},{\"domain\":\"https://test.server.example:7443\",\"servername\":\"검증 : 2# 7443\"},{\"domain\":\"https://test.server.example:9443\",\"servername\":\"검증 : 3# 9443\"}]"

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.server_list)
        // FLAG_LAYOUT_NO_LIMITS lets the window be laid out beyond the screen bounds, under the
        // status bar.
        this.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        )
        CommonUtils.setStatusBarColor(this, Color.parseColor("#000000"))
        val intent: Intent = this.getIntent()
        this.p_bundle = intent.getExtras()
        this.serverListAdapter = ServerListAdapter(this.servers, this)
        this.serverListAdapter!!.setOnItemClickListener(this.itemClickListener)
        (this.findViewById<View>(ResourceIds.button_ServerList_Reload) as Button).setOnClickListener(
                this.clickListener
        )
        (this.findViewById<View>(ResourceIds.button_ServerList_Confirm) as Button).setOnClickListener(
                this.clickListener
        )
        (this.findViewById<View>(ResourceIds.button_ServerList_Confirm)!!).setEnabled(false)
        (this.findViewById<View>(ResourceIds.button_ServerList_Confirm)!!).setBackgroundColor(Color.parseColor("#555555"))
        // The list is loaded in the background with a string holder reset to empty. getServerList
        // repeats the same step when Reload is tapped.
        val sD: Ref.ObjectRef<String> = Ref.ObjectRef<String>()
        sD.element = ""
        val t: ServerListTask = ServerListTask(this, sD, this)
        t.execute()
    }

    private fun getServerList() {
        val sD: Ref.ObjectRef<String> = Ref.ObjectRef<String>()
        sD.element = ""
        ServerListTask(this, sD, this).execute()
    }

    // Checks the server at the given list position in the background
    private fun getServerCheck(index: Int) {
        ServerCheckTask(this, index, this).execute()
    }

    // Returns true when a connection to the URL can be opened within the timeout
    fun isConnectedToServer(url: String, timeout: Int): Boolean {
        try {
            // The connection is wrapped with Firebase Performance instrumentation so the request
            // is measured.
            val conn: URLConnection =
                    FirebasePerfUrlConnection.instrument(URL(url).openConnection()) as URLConnection
            // The timeout is in milliseconds and covers only connecting. For example, 3000 waits
            // up to three seconds before throwing.
            conn.setConnectTimeout(timeout)
            conn.connect()
            (conn as? HttpURLConnection)?.disconnect()
            return true
        } catch (e: Exception) {
        }
        // Any exception above ends here with false, for example a malformed URL, an unreachable
        // host or a connect timeout.
        return false
    }

    /**
     * Back does nothing, so the screen closes only through a successful Confirm.
     */
    override fun onBackPressed() {}
    private val clickListener: OnClickListener = object : OnClickListener {
        public override fun onClick(v: View) {
            if (v.getId() == (findViewById<View>(ResourceIds.button_ServerList_Reload) as Button).getId()) {
                // Reload clears the remembered domain and connection flag first, so an earlier
                // selection can't be confirmed against the new list.
                this@ServerList.p_bundle!!.putBoolean("isConneted", false)
                this@ServerList.p_bundle!!.putString("serverDomain", "")
                (findViewById<View>(ResourceIds.button_ServerList_Confirm)!!).setEnabled(false)
                (findViewById<View>(ResourceIds.button_ServerList_Confirm)!!).setBackgroundColor(Color.parseColor("#555555"))
                (findViewById<View>(ResourceIds.listView_ServerList) as ListView).setAdapter(null)
                (this@ServerList.serverListAdapter!!).notifyDataSetChanged()
                // The adapter is detached and the list cleared before the task runs again, so old
                // rows are gone while it reloads.
                this@ServerList.servers.clear()
                this@ServerList.getServerList()
            } else if (v.getId() == (findViewById<View>(ResourceIds.button_ServerList_Confirm) as Button).getId()) {
                val bundle: Bundle = Bundle()
                var i: Int = 0
                val servers_bigSize: Int = this@ServerList.servers.size
                // This scans for the first item whose selectYN is "Y" and stops there. If no item
                // matches, p_bundle keeps whatever values it already had.
                while (true) {
                    if (i >= servers_bigSize) {
                        break
                    } else {
                        if (this@ServerList.servers.get(i).selectYN
                                        .equals("Y")
                        ) {
                            this@ServerList.p_bundle!!.putString("serverDomain", this@ServerList.servers.get(i)
                                            .serverDomain)
                            this@ServerList.p_bundle!!.putBoolean(
                                    "isConneted",
                                    this@ServerList.servers.get(i).isConneted()!!
                            )
                            break
                        } else {
                            ++i
                        }
                    }
                }
                // The result is returned only when the domain is non-empty and marked connected.
                // For example, a selected item with isConneted false makes the tap do nothing, and
                // the screen stays open.
                if (!CommonUtils.getNullCheck(this@ServerList.p_bundle!!.getString("serverDomain"))
                                .equals("") && this@ServerList.p_bundle!!.getBoolean("isConneted")
                ) {
                    // Only the domain goes back to the caller; the connection flag stays in
                    // p_bundle.
                    bundle.putString("serverDomain", this@ServerList.p_bundle!!.getString("serverDomain"))
                    val intent: Intent = Intent()
                    intent.putExtras(bundle)
                    this@ServerList.setResult(RESULT_OK, intent)
                    this@ServerList.finish()
                }
            }
        }
    }
    private val itemClickListener: ServerListAdapter.ServerItemClickListener = object : ServerListAdapter.ServerItemClickListener {
        public override fun onItemClick(view: View?, serverItem: ServerItem?) {
            var i: Int = 0
            val servers_bigSize: Int = this@ServerList.servers.size
            // Every item is reset to "N" first, so after the click exactly one item, the clicked
            // one, is "Y".
            while (i < servers_bigSize) {
                (this@ServerList.servers.get(i)).selectYN = "N"
                i = i + 1
            }
            serverItem!!.selectYN = "Y"
            // Confirm follows the clicked item's state: if it is connected, the button is blue and
            // enabled; otherwise it is grey and disabled.
            if (serverItem
                            .isConneted() == true
            ) {
                (findViewById<View>(ResourceIds.button_ServerList_Confirm)!!).setBackgroundColor(Color.parseColor("#364f7f"))
                (findViewById<View>(ResourceIds.button_ServerList_Confirm)!!).setEnabled(true)
            } else {
                (findViewById<View>(ResourceIds.button_ServerList_Confirm)!!).setBackgroundColor(Color.parseColor("#555555"))
                (findViewById<View>(ResourceIds.button_ServerList_Confirm)!!).setEnabled(false)
            }
            // The list is redrawn so the rows show the new selection.
            serverListAdapter!!.notifyDataSetChanged()
        }
    }

    companion object
}
