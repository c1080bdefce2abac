package handlers;

import com.evsanor.pressreader.android.core.net.ApiException;

import java.util.concurrent.Callable;

import xml.XmlNode;

/** Hands an XML answer on, or fails with its error when it carries one (an "error" child with a message). */
public class ErrorHandler implements Callable<XmlNode> {
    private final XmlNode node;

    public ErrorHandler(XmlNode node) {
        this.node = node;
    }

    @Override
    public XmlNode call() throws ApiException {
        XmlNode error = node.child("error");
        // An error child with text or children of its own counts as a failure. An empty error
        // child does not.
        if (!error.text.isEmpty() || !error.children.isEmpty()) {
            throw new ApiException(200, error.child("code").text, error.child("message").text);
        }
        return node;
    }
}
