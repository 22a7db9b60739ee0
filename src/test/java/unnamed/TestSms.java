package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import javax.microedition.io.Connection;
import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.MessageListener;
import javax.wireless.messaging.TextMessage;
import org.microemu.microedition.ImplFactory;
import org.microemu.microedition.io.ConnectorDelegate;

/** The test's own sms:// connection: it records what is sent and can deliver a message. */
class TestSms implements ConnectorDelegate, MessageConnection {
    /** Each sent message as "address text". */
    final List<String> sent = new ArrayList<>();
    /**
     * The name of the last open call. New messages take it as their address, so a message goes to
     * the address the sender opened.
     */
    private String address;
    private MessageListener listener;
    private TextMessage incoming;

    static TestSms register() {
        TestSms sms = new TestSms();
        // This replaces the handler for the sms scheme until unregister is called.
        ImplFactory.registerGCF("sms", sms);
        return sms;
    }

    void unregister() {
        ImplFactory.unregistedGCF("sms", this);
    }

    /** A text message arrives on the connection. */
    void deliver(String text) {
        // A listener must have been set, or this throws NullPointerException.
        incoming = (TextMessage) newMessage(TEXT_MESSAGE, address);
        incoming.setPayloadText(text);
        // The listener is expected to call receive, which returns this message.
        listener.notifyIncomingMessage(this);
    }

    public Connection open(String name) {
        address = name;
        return this;
    }

    public Connection open(String name, int mode) {
        return open(name);
    }

    public Connection open(String name, int mode, boolean timeouts) {
        return open(name);
    }

    /**
     * Only message use is supported; every stream open throws.
     */
    public DataInputStream openDataInputStream(String name) {
        throw new UnsupportedOperationException();
    }

    public DataOutputStream openDataOutputStream(String name) {
        throw new UnsupportedOperationException();
    }

    public InputStream openInputStream(String name) {
        throw new UnsupportedOperationException();
    }

    public OutputStream openOutputStream(String name) {
        throw new UnsupportedOperationException();
    }

    public Message newMessage(String type) {
        return newMessage(type, address);
    }

    /**
     * Each message keeps its own address and text. Its timestamp is the current time on each call.
     */
    public Message newMessage(String type, String to) {
        return new TextMessage() {
            private String where = to;
            private String text;

            public String getAddress() {
                return where;
            }

            public void setAddress(String address) {
                where = address;
            }

            public Date getTimestamp() {
                return new Date();
            }

            public String getPayloadText() {
                return text;
            }

            public void setPayloadText(String payload) {
                text = payload;
            }
        };
    }

    public int numberOfSegments(Message message) {
        return 1;
    }

    public Message receive() {
        // This returns the last delivered message, or null before any, and the same one on every
        // call.
        return incoming;
    }

    public void send(Message message) {
        // The cast assumes a TextMessage; any other message type throws ClassCastException.
        sent.add(message.getAddress() + " " + ((TextMessage) message).getPayloadText());
    }

    public void setMessageListener(MessageListener listener) {
        this.listener = listener;
    }

    /**
     * Closing does nothing, so the one object stays usable for later opens and sends.
     */
    public void close() {
    }
}
