/*
 * Runs a framed, encrypted message exchange over one socket, with native calls doing the
 * cryptography. A client built with the peer's public key sends a one-byte initiate signal and
 * reads back two algorithm ids. A server built from the socket alone answers that signal inside
 * recv. The first message to complete goes as a hybrid frame that also carries a new session key;
 * once it succeeds, both sides keep that key, set ready, and later messages go as symmetric frames
 * with a fresh 16-byte IV. Each frame is a 5-byte header, an acknowledgement byte, the body, then
 * a final status byte.
 */
package kr.co.calvilio.crypto;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.Socket;

import util.AppInfo;

public class COMM
{
    private Socket socket = null;
    /**
     * False until a hybrid exchange succeeds in send or recv; it picks which branch send takes,
     * and recv accepts symmetric frames only while it is set.
     */
    private boolean ready = false;
    /**
     * Taken from the native hybrid output, cropped to the length that call reports, and used as
     * the key for every symmetric frame after that.
     */
    private byte[] sessionKey = null;
    /**
     * Peer public key copied in by the client constructor; only the hybrid branch of send reads
     * it.
     */
    private byte[] peerKey = null;
    private DataOutputStream outStream = null;
    private DataInputStream inStream = null;
    /**
     * Ids agreed at initiation: the client reads them from the server's reply, the server sets
     * them in recv, and a hybrid frame must carry the same two ids in bytes 1 and 2.
     */
    private byte pubAlgo;
    private byte symAlgo;

    static
    {
        // Loads the native library once, when the class is first used; if loading fails, class
        // initialization fails and no native method can run.
        System.loadLibrary("VPCrypto_JNI");
    }

    /**
     * Client side: performs the initiate handshake before returning, so a finished object already
     * holds pubAlgo and symAlgo; any failure, including a null peerKey, surfaces as
     * IllegalStateException.
     */
    public COMM(Socket socket, byte[] peerKey)
    {
        try
        {
            // The streams are still null here, so reset only clears fields and closes nothing.
            this.reset();
            this.socket = socket;

            this.peerKey = new byte[peerKey.length];
            System.arraycopy(peerKey, 0, this.peerKey, 0, peerKey.length);

            this.outStream = new DataOutputStream(new BufferedOutputStream(this.socket.getOutputStream()));
            this.inStream = new DataInputStream(new BufferedInputStream(this.socket.getInputStream()));

            // One buffer serves both directions: byte 16 goes out alone as the initiate signal,
            // which recv on the other side matches as 0x10.
            byte[] temp = new byte[5];
            temp[0] = 16;
            this.outStream.write(temp, 0, 1);
            this.outStream.flush();

            // Accepts only a 3-byte reply that starts with 32, the 0x20 that recv writes, followed
            // by the public-key and symmetric algorithm ids.
            if ((this.inStream.read(temp) == 3) && (temp[0] == 32))
            {
                this.pubAlgo = temp[1];
                this.symAlgo = temp[2];
                System.out.println("Algo SIG received : pubalgo " + this.pubAlgo + " symalgo " + this.symAlgo);
            }
            else
            {
                // reset closes both streams, which also closes the socket, before the failure is
                // raised; the catch below keeps it as the cause.
                this.reset();
                throw new Exception("Initiate Failed");
            }
        }
        catch (Exception e)
        {
            throw new IllegalStateException("Initiate Failed", e);
        }
    }

    /**
     * Clears key material, algorithm ids and the ready flag, and closes whichever streams exist;
     * the stream fields keep their references.
     */
    private void reset() throws IOException
    {
        this.socket = null;
        this.ready = false;
        this.sessionKey = null;
        this.peerKey = null;
        if (this.outStream != null) this.outStream.close();
        if (this.inStream != null) this.inStream.close();
        this.pubAlgo = 0;
        this.symAlgo = 0;
    }

    /**
     * Closes both streams and the socket but leaves ready, the keys and the ids unchanged.
     */
    public void close() throws IOException
    {
        if (this.outStream != null) this.outStream.close();
        if (this.inStream != null) this.inStream.close();
        if (this.socket != null) this.socket.close();
    }

    /**
     * Server side: no handshake happens here; pubAlgo and symAlgo stay 0 until recv answers an
     * initiate signal.
     */
    public COMM(Socket socket)
    {
        try
        {
            this.reset();
            this.socket = socket;
            this.outStream = new DataOutputStream(new BufferedOutputStream(this.socket.getOutputStream()));
            this.inStream = new DataInputStream(new BufferedInputStream(this.socket.getInputStream()));
        }
        catch (Exception e)
        {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Passes no private key, so a hybrid frame is answered with 0x7f and null; only initiate
     * signals and symmetric frames after a session exists can succeed.
     */
    public byte[] recv()
    {
        return recv(null);
    }

    public int send(String msg)
    {
        try
        {
            return send(msg.getBytes("utf-8"));
        }
        catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Returns 1 once the peer's final byte is 112 (0x70), and -1 on native failure, a refused
     * header, any other final byte or an exception.
     */
    public int send(byte[] msg)
    {
        byte[] sendBuffer = new byte[5];
        if (this.ready)
        {
            int byteBufferMax = AES.getOutputSize(1, msg.length) + 17 + 33;

            byte[] msgByteBuffer = new byte[byteBufferMax];
            int[] msgByteLength = new int[1];

            // A new 16-byte IV per message; it travels unencrypted in bytes 1 to 16 of the frame.
            byte[] inintVector = DRBG.randomGen(16);

            // The native call writes ciphertext from index 0 and its length into msgByteLength[0];
            // any result but 1 returns before anything is sent.
            if (nativeGenerateSymmetricCiphertext(this.symAlgo,
                    this.sessionKey, this.sessionKey.length,
                    inintVector,
                    msg, msg.length,
                    msgByteBuffer, msgByteLength
            ) != 1)
            {
                System.out.println("Gen Symmetric Encryption Fail");
                return -1;
            }

            sendBuffer[0] = 15;
            // Adds the tag byte and the IV so the header carries the whole frame length; for
            // example, 32 cipher bytes give 49, sent big-endian as 0, 0, 0, 49.
            msgByteLength[0] += 17;
            sendBuffer[1] = (byte) (msgByteLength[0] >>> 24 & 0xff);
            sendBuffer[2] = (byte) (msgByteLength[0] >> 16 & 0xff);
            sendBuffer[3] = (byte) (msgByteLength[0] >> 8 & 0xff);
            sendBuffer[4] = (byte) (msgByteLength[0] & 0xff);

            try
            {
                this.outStream.write(sendBuffer, 0, 5);
                this.outStream.flush();
                // The peer accepts a header with 96 (0x60); anything else gets 127 (0x7f) sent
                // back, and send returns -1.
                if ((this.inStream.read(sendBuffer) > 0) && (sendBuffer[0] == 96))
                {
                    byte[] sendSymBuff = new byte[msgByteLength[0]];

                    // Frame layout: tag 64 (0x40) at index 0, the IV at 1 to 16 and the ciphertext
                    // from 17, the same offsets recv splits apart.
                    sendSymBuff[0] = 64;
                    System.arraycopy(inintVector, 0, sendSymBuff, 1, 16);
                    System.arraycopy(msgByteBuffer, 0, sendSymBuff, 17, msgByteLength[0] - 17);

                    this.outStream.write(sendSymBuff, 0, msgByteLength[0]);
                    this.outStream.flush();

                    System.out.println("Sended Symm CipherTest");
                    System.out.println(AppInfo.hexToString(sendSymBuff, 0, msgByteLength[0]));
                    System.out.println("");

                    // 112 means the peer decrypted the frame; any other answer falls through to
                    // -1.
                    if ((this.inStream.read(sendBuffer) == 1) && (sendBuffer[0] == 112))
                    {
                        System.out.println("Done Received");
                        return 1;
                    }
                    System.out.println("Received Error State");
                } else
                {
                    sendBuffer[0] = 127;
                    this.outStream.write(sendBuffer, 0, 1);
                    this.outStream.flush();
                }
            } catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        else
        {
            int byteBufferMax = AES.getOutputSize(1, msg.length) + 389;
            byte[] sessionKeyByte = new byte[32];

            byte[] msgByteBuffer = new byte[byteBufferMax];
            // msgByteLength[0] receives the frame length and msgByteLength[1] the session key
            // length, which is used to crop sessionKeyByte.
            int[] msgByteLength = new int[2];

            if (nativeGenerateHybridCiphertext(
                    this.symAlgo,
                    this.pubAlgo,
                    this.peerKey, this.peerKey.length,
                    msg, msg.length,
                    msgByteBuffer, sessionKeyByte,
                    msgByteLength) != 1)
            {
                System.out.println("Gen Hybrid Encryption Fail");
                return -1;
            }

            sendBuffer[0] = 15;
            // Nothing is added here because the native frame length already covers the whole body;
            // for example, 300 goes out as 0, 0, 1, 44.
            sendBuffer[1] = (byte) (msgByteLength[0] >>> 24 & 0xff);
            sendBuffer[2] = (byte) (msgByteLength[0] >> 16 & 0xff);
            sendBuffer[3] = (byte) (msgByteLength[0] >> 8 & 0xff);
            sendBuffer[4] = (byte) (msgByteLength[0] & 0xff);

            try
            {
                this.outStream.write(sendBuffer, 0, 5);
                this.outStream.flush();
                if ((this.inStream.read(sendBuffer) > 0) && (sendBuffer[0] == 96))
                {
                    // Byte 0 of the native output is replaced by tag 48 (0x30), which routes the
                    // frame to hybrid decryption in recv.
                    msgByteBuffer[0] = 48;
                    this.outStream.write(msgByteBuffer, 0, msgByteLength[0]);
                    this.outStream.flush();

                    System.out.println("Sended Hybrid CipherTest");
                    System.out.println(AppInfo.hexToString(msgByteBuffer, 0, msgByteLength[0]));
                    System.out.println("");

                    if ((this.inStream.read(sendBuffer) == 1) && (sendBuffer[0] == 112))
                    {
                        System.out.println("Done Received");
                        // The key is kept and ready is set only after the peer reports success, so
                        // a failed exchange leaves the next send on the hybrid path.
                        this.sessionKey = AppInfo.cropByteArray(sessionKeyByte, 0, msgByteLength[1]);
                        this.ready = true;
                        return 1;
                    }
                    System.out.println("Received Error State");
                }
                else
                {
                    sendBuffer[0] = 127;
                    this.outStream.write(sendBuffer, 0, 1);
                    this.outStream.flush();
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        return -1;
    }

    /**
     * Blocks until a frame arrives. Initiate signals are answered and reading continues, and reads
     * of any other size or tag are skipped. Returns plaintext on success, and null on end of
     * stream, rejection, an unknown body tag or an IOException.
     */
    public byte[] recv(byte[] peerPriKey)
    {
        try {
            //Message 수신 대기
            byte[] recvBuffer = new byte[5];
            int nbyte = 0;
            while (true) {
                nbyte = this.inStream.read(recvBuffer);
                if (nbyte < 0) {
                    return null;
                }
                if (nbyte == 1 && recvBuffer[0] == (byte) 0x10) {// INITIATE
                    System.out.println("Initiate signal received from " + this.socket.getRemoteSocketAddress());
                    //암호 알고리즘 정합성 전송
                    this.pubAlgo = (byte) 0x46;
                    this.symAlgo = (byte) 0x15;
                    recvBuffer[0] = (byte) 0x20;
                    recvBuffer[1] = this.pubAlgo;
                    recvBuffer[2] = this.symAlgo;
                    this.outStream.write(recvBuffer, 0, 3);
                    this.outStream.flush();
                    System.out.println("Algo Spec(" + AppInfo.hexToString(recvBuffer, 0, 3) + ") sended to " + this.socket.getRemoteSocketAddress());
                    System.out.println("");
                } else if (nbyte == 5 && recvBuffer[0] == (byte) 0x0f) {// CIPHERTEXT RECEIVED
                    // Rebuilds the big-endian length from header bytes 1 to 4; for example, 0, 0,
                    // 1, 44 gives 300. A first byte of 128 or more makes it negative, and it is
                    // refused below.
                    int recvDataLength = (recvBuffer[1] & 0xff) << 24 | (recvBuffer[2] & 0xff) << 16 | (recvBuffer[3] & 0xff) << 8 | (recvBuffer[4] & 0xff);
                    if (recvDataLength <= 0) {
                        recvBuffer[0] = (byte) 0x7f;
                        this.outStream.write(recvBuffer, 0, 1);
                        this.outStream.flush();
                        return null;
                    }
                    // The body array is sized from the peer's length before the 0x60
                    // acknowledgement goes out.
                    byte[] recvDataByte = new byte[recvDataLength];
                    recvBuffer[0] = (byte) 0x60;
                    this.outStream.write(recvBuffer, 0, 1);
                    this.outStream.flush();
                    // readFully waits for the whole body; if the stream ends first it throws
                    // EOFException, which the catch turns into null.
                    this.inStream.readFully(recvDataByte);
                    nbyte = recvDataByte.length;
                    if (nbyte > 0 && recvDataByte[0] == (byte) 0x30) {
                        byte[] plainByte = new byte[nbyte];
                        byte[] sessionKeyByte = new byte[32];

                        // plainByteLen[0] receives the plaintext length and plainByteLen[1] the
                        // session key length.
                        int[] plainByteLen = new int[2];


                        // Rejects with 0x7f when no private key was given, when bytes 1 and 2
                        // differ from the agreed ids, or when native decryption fails; the native
                        // call runs only after the id checks pass.
                        if (peerPriKey == null || recvDataByte[1] != this.pubAlgo || recvDataByte[2] != this.symAlgo
                                || nativeDecryptHybridCiphertext(peerPriKey, peerPriKey.length, recvDataByte, nbyte,
                                                                plainByte, sessionKeyByte,
                                plainByteLen
                                ) != 1)
                        {
                            recvBuffer[0] = (byte) 0x7f;
                            this.outStream.write(recvBuffer, 0, 1);
                            this.outStream.flush();
                            return null;
                        }
                        System.out.println("Received Hybrid Ciphertext");
                        System.out.println(AppInfo.hexToString(recvDataByte, 0, nbyte));
                        System.out.println("");

                        recvBuffer[0] = (byte) 0x70;
                        this.outStream.write(recvBuffer, 0, 1);
                        this.outStream.flush();

                        // Storing the sender's session key puts this side into symmetric mode for
                        // later frames.
                        this.sessionKey = AppInfo.cropByteArray(sessionKeyByte, 0, plainByteLen[1]);
                        this.ready = true;
                        return AppInfo.cropByteArray(plainByte, 0, plainByteLen[0]);
                    } else if (nbyte > 0 && recvDataByte[0] == (byte) 0x40) {
                        // tag byte + 16-byte IV + at least one 16-byte block
                        if (this.sessionKey != null && this.ready && nbyte >= 33) {
                            byte[] plainByte = new byte[nbyte];

                            int[] plainByteLen = new int[1];

                            // IV from bytes 1 to 16 and ciphertext from byte 17 on, the inverse of
                            // the layout send builds; for example, a 49-byte frame leaves 32
                            // cipher bytes.
                            byte[] inintVector = AppInfo.cropByteArray(recvDataByte, 1, 16);
                            byte[] cipherByte = AppInfo.cropByteArray(recvDataByte, 17, nbyte - 17);

                            if (nativeDecryptSymmetricCiphertext(this.symAlgo,
                                    this.sessionKey, this.sessionKey.length,
                                    inintVector,
                                    cipherByte, nbyte - 17,
                                    plainByte, plainByteLen
                            ) != 1)
                            {
                                recvBuffer[0] = (byte) 0x7f;
                                this.outStream.write(recvBuffer, 0, 1);
                                this.outStream.flush();
                                return null;
                            }
                            System.out.println("Received Symm Ciphertext");
                            System.out.println(AppInfo.hexToString(recvDataByte, 0, nbyte));
                            System.out.println("");

                            recvBuffer[0] = (byte) 0x70;
                            this.outStream.write(recvBuffer, 0, 1);
                            this.outStream.flush();

                            return AppInfo.cropByteArray(plainByte, 0, plainByteLen[0]);
                        }
                        // Reached when no session exists yet or the frame is shorter than 33
                        // bytes.
                        recvBuffer[0] = (byte) 0x7f;
                        this.outStream.write(recvBuffer, 0, 1);
                        this.outStream.flush();
                        return null;
                    }
                    // A body with any other tag returns null and sends no status byte.
                    return null;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Each native method below returns 1 on success; send and recv treat any other value as
     * failure.
     */
    private native static int nativeGenerateHybridCiphertext(
            int sym_alg,
            int asym_alg,
            byte[] publicKey,
            int publicKey_length,
            byte[] plainText,
            int plaintext_length,
            byte[] cipherText,
            byte[] sessionKey,
            int[] cipherLength
    );

    private native static int nativeDecryptHybridCiphertext(
            byte[] privateKey,
            int privateKey_Length,
            byte[] cipherText,
            int cipherText_Length,
            byte[] plainText,
            byte[] sessionKey,
            int[] plainTextLength
    );

    private native static int nativeGenerateSymmetricCiphertext(
            int sym_alg,
            byte[] key,
            int key_length,
            byte[] init_vector,
            byte[] plainText,
            int plaintext_length,
            byte[] cipherText,
            int[] cipherLength
    );

    private native static int nativeDecryptSymmetricCiphertext(
            int sym_alg,
            byte[] key,
            int key_length,
            byte[] init_vector,
            byte[] cipherText,
            int cipherText_Length,
            byte[] plainText,
            int[] plainTextLength
    );
}
