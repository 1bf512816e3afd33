package serverlist

/** One server of the server list: its domain, display name, whether it answered, and "Y" when chosen. */
class ServerItem {
    var serverDomain: String? = null
    var serverName: String? = null
    var isConneted: Boolean? = null
    var selectYN: String = "N"
}
