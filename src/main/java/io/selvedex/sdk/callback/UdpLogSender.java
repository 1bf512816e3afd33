/*
 * Runnable that sends its message once as a single UDP datagram to host and port, then closes the
 * socket. Nothing is received back, and every error is logged as a warning instead of thrown.
 */
package io.selvedex.sdk.callback;

import io.selvedex.sdk.component.AbxLog;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;

/**
 * 문자열 데이터를 UDP로 전송하기 위한 클래스
 */

public final class UdpLogSender implements Runnable {

    public final String host;

    public final int port;

    public final String message;

    public UdpLogSender(String host, String message, int port) {
        this.host = host;
        this.message = message;
        this.port = port;
    }

    @Override
    public final void run() {
        DatagramSocket socket = null;
        try {
            InetAddress ip = InetAddress.getByName(host);
            // getBytes with no arguments uses the platform default charset.
            byte[] data = message.getBytes();

            DatagramPacket packet = new DatagramPacket(data, data.length, ip, port);
            socket = new DatagramSocket();
            socket.send(packet);

            AbxLog.d("selvedex->skb sending completed. ip: "
                             + host + " port: " + port
                             + "\ndata: " + message, true);
        } catch (SocketException e) {
            // SocketException and UnknownHostException are subclasses of IOException, so they must
            // be caught before it.
            AbxLog.w(e, true);
        } catch (UnknownHostException e) {
            AbxLog.w(e, true);
        } catch (IOException e) {
            AbxLog.w(e, true);
        } finally {
            // socket stays null when host lookup fails before the socket is created, and closing
            // is skipped then.
            if (socket != null) {
                try { socket.close(); }
                catch (Exception e) {
                    // ignore
                }
            }
        }
    }
}
