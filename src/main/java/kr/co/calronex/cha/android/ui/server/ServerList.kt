/*
 * Activity for choosing a backend server from a fixed JSON list. onCreate wires the adapter and
 * buttons, disables confirm, and calls loadServers. That task parses the list into ServerItems and
 * starts one connection-check task per item, and each check sets isConneted and refreshes the
 * list. Tapping an item selects only that item and enables confirm only if it is reachable.
 * Confirm returns the chosen domain with RESULT_OK; reload clears everything and loads again.
 */
package kr.co.calronex.cha.android.ui.server

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.ListView
import androidx.appcompat.app.AppCompatActivity
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import serverlist.ServerAdapter
import serverlist.ServerItem
import java.net.URL
import java.net.URLConnection
import java.net.HttpURLConnection
import kr.co.calronex.cha.android.R
import kr.co.calronex.cha.android.ServerListIds
import app.di.BackgroundTask
import org.json.JSONArray
import app.session.CommonUtils2 as CommonUtils

class ServerList : AppCompatActivity() {
    /**
     * This list is shared by the adapter, the background tasks and the click listeners. Items are
     * added, and their connection flags written, from the doInBackground callbacks.
     */
    private val serverItems = ArrayList<ServerItem>()
    private var adapter: ServerAdapter? = null
    private var extras: Bundle? = Bundle()

    /**
     * Four entries. The last one's domain is whatever localServer returns while this instance is
     * being constructed.
     */
    private val serverJson =
        "[" +
                "{" +
                "\"domain\":\"https://staging.example:443\"," +
                "\"servername\":\"검증 : 1# 443\"" +
                "}," +
                "{" +
                "\"domain\":\"https://staging.example:7443\"," +
                "\"servername\":\"검증 : 2# 7443\"" +
                "}," +
                "{" +
                "\"domain\":\"https://staging.example:9443\"," +
                "\"servername\":\"검증 : 3# 9443\"" +
                "}," +
                "{" +
                "\"domain\":\"" + localServer + "\"," +
                "\"servername\":\"로컬\"" +
                "}" +
                "]"


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.server_list)

        // FLAG_LAYOUT_NO_LIMITS lets the window extend beyond the screen bounds, such as under the
        // status bar. It is applied only on KitKat and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.setFlags(
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
            )
        }

        // Status Bar Color
        CommonUtils.setStatusBarColor(this, Color.parseColor("#000000"))

        extras = intent!!.extras

        adapter = ServerAdapter(serverItems, this)
        // itemClickListener and clickListener are property initializers, so they are already set
        // by the time onCreate runs.
        adapter!!.onItemClickListener = itemClickListener


        with(findViewById<Button>(ServerListIds.button_ServerList_Reload)!!) {
            setOnClickListener(clickListener)
        }

        val confirmButtonId = ServerListIds.button_ServerList_Confirm
        with(findViewById<Button>(confirmButtonId)!!) {
            setOnClickListener(clickListener)
            // Confirm starts disabled and grey until a reachable server is selected.
            isEnabled = false
            setBackgroundColor(Color.parseColor("#555555"))
        }

        loadServers()
    }

    /**
     * Runs a connection check for the item at position with a 3000 ms connect timeout, then
     * redraws the list. Any exception is swallowed and the flag is left unchanged. This includes
     * an index error when reload has cleared serverItems before the check finishes.
     */
    private fun checkServerConnection(position: Int) {
        object : BackgroundTask(this@ServerList) {
            @Throws(Exception::class)
            override fun doInBackground() {
                try {
                    serverItems[position].isConneted =
                        isConnectedToServer(serverItems[position].serverDomain, 3000)
                } catch (localException: Exception) {
                }
            }

            @Throws(Exception::class)
            override fun onPostExecute() {
                adapter!!.notifyDataSetChanged()
            }
        }.execute()
    }

    private fun loadServers() {
        object : BackgroundTask(this@ServerList) {
            /**
             * status is never reassigned in this task, so onPostExecute always attaches the
             * adapter.
             */
            var status = ""

            @Throws(Exception::class)
            override fun doInBackground() {
                try {
                    // A parse error stops the loop, but the items added before it stay in the list
                    // with their checks already started.
                    val json = JSONArray(serverJson)
                    var i = 0
                    val size = json.length()
                    while (i < size) {
                        val jsonObject = json.getJSONObject(i)
                        val item = ServerItem()
                        item.serverDomain = jsonObject.getString("domain")
                        item.serverName = jsonObject.getString("servername")
                        item.isConneted = false

                        serverItems.add(item)

                        // Each item gets its own check task, started from inside this task. Index
                        // i matches the item just appended only because serverItems was empty when
                        // loading began.
                        checkServerConnection(i)    // 접속 체크
                        ++i
                    }
                } catch (localException: Exception) {
                }
            }

            override fun onPostExecute() {
                if (status == "") {
                    // Reload detaches the adapter, so the adapter is reattached here after each
                    // load.
                    val listView = findViewById<ListView>(ServerListIds.listView_ServerList)!!
                    listView.adapter = adapter
                    adapter!!.notifyDataSetChanged()
                }
            }
        }.execute()
    }

    /**
     * Back does nothing. In this class the screen finishes only through confirm with a reachable
     * selection.
     */
    override fun onBackPressed() {}

    /**
     * Clears selectYN on every item and sets it to Y on the tapped one, so at most one item is
     * selected. Confirm is enabled only when the item's isConneted is exactly true; false or null
     * disables it.
     */
    private val itemClickListener = object : ServerAdapter.ItemClickListener {
        override fun onItemClick(view: View?, item: ServerItem?) {
            val size = serverItems.size
            var i = 0
            while (i < size) {
                serverItems[i].selectYN = "N"
                ++i
            }

            item!!.selectYN = "Y"

            if (item.isConneted == true) {
                val confirmButtonId = ServerListIds.button_ServerList_Confirm
                with(findViewById<Button>(confirmButtonId)!!) {
                    setBackgroundColor(Color.parseColor("#364f7f"))
                    isEnabled = true
                }
            } else {
                val confirmButtonId = ServerListIds.button_ServerList_Confirm
                with(findViewById<Button>(confirmButtonId)!!) {
                    setBackgroundColor(Color.parseColor("#555555"))
                    isEnabled = false
                }
            }

            adapter!!.notifyDataSetChanged()
        }
    }

    private val clickListener: View.OnClickListener = View.OnClickListener { view ->
        onButtonClick(this, view)
    }

    private

    /**
     * Dispatches on view.id by comparing it with the ids of the reload and confirm buttons looked
     * up on each click.
     */
    fun onButtonClick(serverList: ServerList, view: View) {
        when (view.id) {
            serverList.findViewById<Button>(ServerListIds.button_ServerList_Reload)!!.id -> {
                // Resets the stored selection to an empty domain and not connected. The activity's
                // extras must be non-null here and on confirm, because they come from the
                // launching intent and are dereferenced with !!.
                serverList.extras!!.putBoolean("isConneted", false)
                serverList.extras!!.putString("serverDomain", "")

                val confirmButtonId = ServerListIds.button_ServerList_Confirm
                with(serverList.findViewById<Button>(confirmButtonId)!!) {
                    isEnabled = false
                    setBackgroundColor(Color.parseColor("#555555"))
                }

                val listView = serverList.findViewById<ListView>(ServerListIds.listView_ServerList)!!
                // Detaches the adapter before the items are cleared and reloaded; loadServers
                // attaches it again when it finishes.
                listView.adapter = null

                serverList.adapter!!.notifyDataSetChanged()

                serverList.serverItems.clear()
                serverList.loadServers()
            }

            serverList.findViewById<Button>(ServerListIds.button_ServerList_Confirm)!!.id -> {
                // Copies the domain and connection flag of the first item marked Y into extras.
                // With no selection, extras keep their earlier values.
                val size = serverList.serverItems.size
                var i = 0
                while (i < size) {
                    if (serverList.serverItems[i].selectYN == "Y") {
                        serverList.extras!!.putString(
                            "serverDomain",
                            serverList.serverItems[i].serverDomain
                        )
                        serverList.extras!!.putBoolean(
                            "isConneted",
                            serverList.serverItems[i].isConneted!!
                        )
                        break
                    }
                    ++i
                }

                // The screen finishes only when the stored domain is non-empty after getNullCheck
                // and the stored flag is true. Otherwise confirm does nothing.
                if (CommonUtils.getNullCheck(serverList.extras!!.getString("serverDomain")) != "") {
                    if (serverList.extras!!.getBoolean("isConneted")) {
                        val bundle = Bundle()
                        bundle.putString(
                            "serverDomain",
                            serverList.extras!!.getString("serverDomain")
                        )

                        val intent = Intent()
                        intent.putExtras(bundle)

                        // The result intent carries only serverDomain.
                        serverList.setResult(Activity.RESULT_OK, intent)
                        serverList.finish()
                        return
                    }
                }
            }
        }
    }

    /**
     * Returns true when a connection opens within timeout milliseconds. No request is sent. Any
     * exception, such as a malformed URL, a refused connection or a timeout, gives false. The
     * connection is wrapped by Firebase Performance Monitoring, and HTTP connections are
     * disconnected in finally even if connect throws.
     */
    fun isConnectedToServer(url: String?, timeout: Int): Boolean {
        return try {
            val url = URL(url)
            val connection = FirebasePerfUrlConnection.instrument(url.openConnection()) as URLConnection
            connection.connectTimeout = timeout
            try {
                connection.connect()
            } finally {
                (connection as? HttpURLConnection)?.disconnect()
            }
            true
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Both getters read the system property on every access, so each new ServerList takes the
     * current value into serverJson.
     */
    companion object {
        /** The backend on this machine (its stand-in): the "backend.url" setting, else port 18080. */
        val localServer: String get() = System.getProperty("backend.url", "http://127.0.0.1:18080/")

        /** The chat service beside it (its stand-in, stubs/sendbird ChatServer.serveCheckIn): the "chat.url" setting, else port 18081. */
        val localChatServer: String get() = System.getProperty("chat.url", "http://127.0.0.1:18081/")
    }
}
