/*
 * Holds one server endpoint record: an IP, a main port, an update port, an SSL port, a site code
 * and a dex version. It can be filled through setters, through the positional constructor, or by
 * parsing a '#'-separated string.
 */
package app.ars2;

public class ConnectionInfo {
	private String mIp;
	private int mPort, mUpdatePort, mSslPort;
	private String mSiteCode;
	/**
	 * Starts as an empty string only for the no-argument constructor; the parsing constructor sets
	 * it to null when the input has just five fields.
	 */
	private String mDexVersion = "";

	public ConnectionInfo() {
	}
	
	public String getDexVersion() {
		return mDexVersion;
	}

	public String getIp() {
		return mIp;
	}

	public int getPort() {
		return mPort;
	}

	public String getSiteCode() {
		return mSiteCode;
	}

	public int getSslPort() {
		return mSslPort;
	}

	public int getUpdatePort() {
		return mUpdatePort;
	}

	public void setDexVersion(String dexVersion) {
		this.mDexVersion = dexVersion;
	}

	public void setIp(String ip) {
		this.mIp = ip;
	}

	public void setPort(int port) {
		this.mPort = port;
	}

	public void setSiteCode(String siteCode) {
		this.mSiteCode = siteCode;
	}

	public void setSslPort(int sslPort) {
		this.mSslPort = sslPort;
	}

	public void setUpdatePort(int updatePort) {
		this.mUpdatePort = updatePort;
	}

	@Override
	public String toString() {
		return "ConnectionInfoVo{" + "mIp='" + mIp + '\'' + ", mPort="
				+ mPort + ", mUpdatePort=" + mUpdatePort + ", mSslPort="
				+ mSslPort + ", mSiteCode=" + mSiteCode + ", mDexVersion='"
				+ mDexVersion + '\'' + '}';
	}

	public ConnectionInfo(String modifiedString) {
		String[] tempStrings = modifiedString.split("#");

		try {
			String ip = tempStrings[0];// 0:ip
			int port = Integer.valueOf(tempStrings[1]);// 1:port
			int updatePort = Integer.valueOf(tempStrings[2]);// 2:updatePort
			int sslPort = Integer.valueOf(tempStrings[3]);// 3:sslPort
			String siteCde = tempStrings[4];// 4:siteCde
			String version = null;
			// Fields after the sixth are ignored.
			if (tempStrings.length > 5) {
				// 5:dexVersion or null
				version = tempStrings[5];
			}

			this.mIp = ip;
			this.mPort = port;
			this.mUpdatePort = updatePort;
			this.mSslPort = sslPort;
			this.mSiteCode = siteCde;
			this.mDexVersion = version;

		} catch (Exception e) {
			throw new IllegalArgumentException("check it param:"
					+ modifiedString);
		}

	}

	public ConnectionInfo(String i, int p, int up, int sp, String sc, String dv) {
		this.mIp = i;
		this.mPort = p;
		this.mUpdatePort = up;
		this.mSslPort = sp;
		this.mSiteCode = sc;
		this.mDexVersion = dv;
	}

}
