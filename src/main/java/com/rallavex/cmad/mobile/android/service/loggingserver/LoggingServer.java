/*
 * Runs a UDP listener thread on the loopback address that treats each datagram as one log line. It
 * strips one trailing newline from each line and passes non-empty lines to
 * LogEventProcess.process. The port must be set before start(); run binds the socket, loops on
 * blocking receives, and ends on any socket or I/O exception. The socket is closed on every exit
 * path in the finally block.
 */
package com.rallavex.cmad.mobile.android.service.loggingserver;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.logging.Logger;

public class LoggingServer extends Thread{

    private static final Logger cmadLog = Logger.getLogger("LoggingServer");
    /**
     * Read only when run binds the socket, so changing it after start has no effect; 0 binds to an
     * ephemeral port chosen by the system.
     */
    public int port = 0;
    /**
     * Loop condition for run; nothing in this class sets it to false, so the loop ends only
     * through an exception.
     */
    private boolean alive = true;
    private DatagramSocket serverSocket;
    
    public LoggingServer(String string, int port) {
        super(string);
        this.port = port;
        cmadLog.info("THIS IS A NEW LOG SESSION");
    }
    
    public void run() {
        System.out.println("Logging server start!");
        try {
            // 15 KiB per datagram; DatagramSocket discards the bytes of any longer message beyond
            // this.
            byte[] inBuf = new byte[15 * 1024];
            serverSocket = new DatagramSocket(port, InetAddress.getByName("127.0.0.1"));
            System.out.println("Logging server bind to: " + port);
            // One packet object is reused for every receive, so each line is copied into a String
            // before the next receive.
            DatagramPacket inPacket = new DatagramPacket(inBuf, inBuf.length);
            cmadLog.info("Logging server start successfully.");
            while (alive) {
                serverSocket.receive(inPacket);
                if (inPacket.getLength() > 0) {
                    
                    // Strip a trailing newline
                    String tmpString;
                    // Byte 10 is a line feed: a 20-byte datagram ending in '\n' becomes a
                    // 19-character string, and only one trailing newline is removed.
                    if (10 == inPacket.getData()[inPacket.getLength() -1 ]) {
                        tmpString = new String(inPacket.getData(), 0, inPacket.getLength() -1 );
                    } else {
                     tmpString = new String(inPacket.getData(), 0, inPacket.getLength());
                    }
                    // Skips lines that were only a newline, such as a lone "\n", which would
                    // otherwise make LogEventProcess fail on charAt(0).
                    if (!tmpString.equals(""))
                    LogEventProcess.process(tmpString);
                }
            }
        } catch (SocketException e) {
            cmadLog.warning("Logging server start failed that the socket could not be opened, or the socket could not bind to the specified local port: " + port);
            e.printStackTrace();
        } catch (UnknownHostException e) {
            cmadLog.warning("Logging server start failed that NO IP found for local host");
            e.printStackTrace();
        } catch (IOException e) {
            cmadLog.warning("Logging server start failed with IO exception");
            e.printStackTrace();
        } finally {
            if (serverSocket != null)
                serverSocket.close();
        }
    }
}
