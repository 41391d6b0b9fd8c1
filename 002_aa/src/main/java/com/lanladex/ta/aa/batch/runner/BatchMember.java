package com.lanladex.ta.aa.batch.runner;

import java.io.Serializable;

/**
 * A batch member (polling source): a host and port, secured or not, that runs this servlet.
 * Members are kept in sets, so equality covers all three values.
 */
public class BatchMember implements Serializable {

	private static final long serialVersionUID = 1L;

	protected final String host;
	protected final int port;
	protected final boolean portSecure;

	public BatchMember(String host, int port, boolean portSecure) {
		this.host = host;
		this.port = port;
		this.portSecure = portSecure;
	}

	public String getHost() {
		return host;
	}

	public int getPort() {
		return port;
	}

	public boolean isPortSecure() {
		return portSecure;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof BatchMember)) {
			return false;
		}
		BatchMember other = (BatchMember) obj;
		return port == other.port && portSecure == other.portSecure
				&& (host == null ? other.host == null : host.equals(other.host));
	}

	@Override
	public int hashCode() {
		return ((host == null ? 0 : host.hashCode()) * 31 + port) * 31 + (portSecure ? 1 : 0);
	}
}
