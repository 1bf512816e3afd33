/*
 * Lets the user pick the base server the app talks to from a fixed list of two entries, shows
 * whether each can be reached, and writes the choice into AppConfig on confirm. onViewCreated
 * attaches ServerAdapter and starts checkServerConnections, which probes each entry on the IO
 * dispatcher and then refreshes the list on the main thread; the refresh button reruns the same
 * probe. Selection and connection state live as mutable flags on the ServerDialogData objects in
 * servers, which the adapter, the probe and confirmSelection all read or write. An entry whose
 * portName is empty stands for a fixed default address in both probing and confirmation.
 */
package app.dialog

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.main.DrawableIds
import app.main.StyleRes
import app.session.AppConfig
import app.util.LogUtils
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import java.io.IOException
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.SocketTimeoutException
import java.net.URL
import java.net.URLConnection
import java.net.UnknownHostException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kr.co.calronex.cha.android.databinding.DialogSelectServerBinding
import kr.co.calronex.cha.android.databinding.ItemServerBinding
import kr.co.calronex.cha.android.ui.data.dialog.ServerDialogData
import kr.co.calronex.cha.android.ui.server.ServerList

class ServerSelectDialog : DialogFragment() {

    private var _binding: DialogSelectServerBinding? = null
    /**
     * Access outside the span from onCreateView to onDestroyView throws IllegalStateException
     * instead of returning null.
     */
    private val binding get() = _binding ?: throw IllegalStateException("Binding is null")

    /**
     * The entries are created once per dialog instance, so selection and status flags start over
     * with each new dialog.
     */
    private val servers = listOf(
        ServerDialogData("상용 1", ""),
        ServerDialogData("로컬", ServerList.localServer),
    )

    /**
     * Invoked only from confirmSelection, just before dismissal. Closing the dialog any other way
     * does not call it.
     */
    private var dismissListener: (() -> Unit)? = null

    interface OnServerClickListener {
        fun onClickServerItem(serverData: ServerDialogData)
    }

    override fun getTheme(): Int = StyleRes.myDialog

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogSelectServerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.rvServer.apply {
            adapter = ServerAdapter()
            layoutManager = LinearLayoutManager(requireContext())
        }

        binding.btnConfirm.setOnClickListener { onConfirmClick(it) }

        binding.btnRefresh.setOnClickListener { onRefreshClick(it) }

        checkServerConnections()
    }

    /**
     * Being inner, the adapter reads the dialog's servers list directly and keeps no copy of it.
     */
    inner class ServerAdapter : RecyclerView.Adapter<ServerViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ServerViewHolder {
            val binding = ItemServerBinding.inflate(layoutInflater, parent, false)
            return ServerViewHolder(binding)
        }

        override fun onBindViewHolder(holder: ServerViewHolder, position: Int) {
            holder.bind(
                serverData = servers[position],
                onClickServerItemListener = object : OnServerClickListener {
                    override fun onClickServerItem(serverData: ServerDialogData) {
                        // Clearing every flag before setting one keeps at most one entry selected.
                        // notifyDataSetChanged then redraws all rows, so the old highlight
                        // disappears.
                        servers.forEach { it.isSelected = false }

                        val position = servers.indexOf(serverData)
                        servers[position].isSelected = true

                        notifyDataSetChanged()
                    }
                }
            )
        }

        override fun getItemCount(): Int = servers.size
    }

    inner class ServerViewHolder(private val binding: ItemServerBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(
            serverData: ServerDialogData,
            onClickServerItemListener: OnServerClickListener
        ) {
            binding.tvServerName.text = serverData.serverName
            binding.tvPort.text = serverData.portName
            binding.root.isSelected = serverData.isSelected

            // A red icon shows whenever isConnected is false, including while an entry has not yet
            // been probed successfully.
            val statusRes = if (serverData.isConnected) DrawableIds.circle_green else DrawableIds.circle_red
            binding.ivStatus.setImageResource(statusRes)

            binding.root.setOnClickListener { view ->
                handleItemClick(onClickServerItemListener, serverData, view)
            }

            // Both branches set a colour because a recycled row may still carry the colour of the
            // row it last showed.
            if (binding.root.isSelected) {
                binding.root.setBackgroundColor(Color.parseColor("#e7eecc"))
            } else {
                binding.root.setBackgroundColor(Color.parseColor("#ffffff"))
            }
        }

        private fun handleItemClick(
            listener: OnServerClickListener,
            serverData: ServerDialogData,
            view: View
        ) {
            listener.onClickServerItem(serverData)
        }
    }

    private fun onConfirmClick(view: View) {
        confirmSelection()
    }

    private fun onRefreshClick(view: View) {
        checkServerConnections()
    }

    private fun confirmSelection() {
        // With nothing selected, the confirm button does nothing and the dialog stays open.
        val selectedServer = servers.firstOrNull { it.isSelected } ?: return

        // Choosing an entry with an empty portName sets gBaseDomain to the default address. An
        // entry whose portName equals ServerList.localServer also switches gSendbirdUrl to
        // ServerList.localChatServer; any other choice leaves gSendbirdUrl unchanged.
        val serverFullUrl = selectedServer.portName.ifEmpty { "https://m.carmarket.example" }
        LogUtils.d("SelectServerDialog", "serverFullUrl ${serverFullUrl}")
        AppConfig.gBaseDomain = serverFullUrl
        if (serverFullUrl == ServerList.localServer) AppConfig.gSendbirdUrl = ServerList.localChatServer

        // The listener runs before dismissal. Allowing state loss keeps dismissal from throwing if
        // the host's state was already saved.
        dismissListener?.invoke()

        dismissAllowingStateLoss()
    }

    private fun checkServerConnections() {
        // Probes run one after another on the IO dispatcher, so with the 3000 ms connect timeout
        // two unreachable entries can take about 6 seconds before the list refreshes.
        lifecycleScope.launch(Dispatchers.IO) {
            servers.forEach {
                it.isConnected = false
                //URL 을 파라미터로 연결
                it.isConnected = isServerReachable(
                    it.portName.ifEmpty { "https://m.carmarket.example" }
                )
            }
            // Adapter updates must happen on the main thread, hence the switch once all probes
            // have finished.
            withContext(Dispatchers.Main) {
                binding.rvServer.adapter?.notifyDataSetChanged()
            }
        }
    }

    private fun isServerReachable(url: String): Boolean {
        // Each failure is logged with its own message and mapped to false. The narrower catches
        // come before IOException because they subclass it, and the final Exception catch keeps
        // any other error from escaping the coroutine.
        return try {
            // The connection is wrapped by Firebase Performance instrumentation and given a 3000
            // ms connect timeout. Only connect() is called, so no request is sent and no response
            // is read.
            val client = (FirebasePerfUrlConnection.instrument(URL(url).openConnection()) as URLConnection).apply {
                connectTimeout = 3000
                connect()
            }
            (client as? HttpURLConnection)?.disconnect()
            // Reaching this point only means connect() returned; no HTTP status is checked.
            true
        } catch (e: MalformedURLException) {
            LogUtils.e("SelectServerDialog", "Malformed URL: ${e.message}")
            false
        } catch (e: SocketTimeoutException) {
            LogUtils.e("SelectServerDialog", "Connection timeout: ${e.message}")
            false
        } catch (e: ConnectException) {
            LogUtils.e("SelectServerDialog", "Connection failed: ${e.message}")
            false
        } catch (e: UnknownHostException) {
            LogUtils.e("SelectServerDialog", "Unknown host: ${e.message}")
            false
        } catch (e: IOException) {
            LogUtils.e("SelectServerDialog", "IO error: ${e.message}")
            false
        } catch (e: SecurityException) {
            LogUtils.e("SelectServerDialog", "Security violation: ${e.message}")
            false
        } catch (e: IllegalArgumentException) {
            LogUtils.e("SelectServerDialog", "Invalid argument: ${e.message}")
            false
        } catch (e: Exception) {
            LogUtils.e("SelectServerDialog", "Unexpected error: ${e.message}")
            false
        }
    }

    /**
     * Replaces any earlier listener, since only one is held.
     */
    fun setDismissListener(listener: () -> Unit) {
        dismissListener = listener
    }
}
