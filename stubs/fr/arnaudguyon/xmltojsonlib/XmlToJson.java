// Stand-in for xmltojson XmlToJson: converts an XML document to an org.json JSONObject.
package fr.arnaudguyon.xmltojsonlib;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.StringReader;
import java.util.ArrayDeque;

/**
 * Each element becomes a key of its parent. An element with neither attributes nor child elements
 * maps to its trimmed text; otherwise to an object holding its attributes, its child elements (a
 * name met more than once becomes an array, in document order) and any text under "content".
 * All values stay strings.
 */
public class XmlToJson {
    private static final String CONTENT = "content";

    private final JSONObject json;

    private XmlToJson(JSONObject json) { this.json = json; }

    /** The converted document, or null when the XML could not be parsed. */
    public JSONObject toJson() { return json; }

    @Override
    public String toString() { return json == null ? null : json.toString(); }

    private static final class Node {
        final String name;
        final JSONObject object = new JSONObject();
        final StringBuilder text = new StringBuilder();

        Node(String name) { this.name = name; }

        Object value() throws JSONException {
            String t = text.toString().trim();
            if (object.length() == 0) return t;
            if (!t.isEmpty()) object.put(CONTENT, t);
            return object;
        }
    }

    private static void add(JSONObject parent, String name, Object value) throws JSONException {
        Object old = parent.opt(name);
        if (old == null) {
            parent.put(name, value);
        } else if (old instanceof JSONArray) {
            ((JSONArray) old).put(value);
        } else {
            parent.put(name, new JSONArray().put(old).put(value));
        }
    }

    static JSONObject convert(String xml) throws Exception {
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        factory.setNamespaceAware(true);
        XmlPullParser parser = factory.newPullParser();
        parser.setInput(new StringReader(xml));
        JSONObject root = new JSONObject();
        ArrayDeque<Node> stack = new ArrayDeque<>();
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event == XmlPullParser.START_TAG) {
                Node node = new Node(parser.getName());
                for (int i = 0; i < parser.getAttributeCount(); i++) {
                    String prefix = parser.getAttributePrefix(i);
                    String key = prefix == null || prefix.isEmpty() ? parser.getAttributeName(i) : prefix + ":" + parser.getAttributeName(i);
                    node.object.put(key, parser.getAttributeValue(i));
                }
                stack.push(node);
            } else if (event == XmlPullParser.TEXT && !stack.isEmpty()) {
                stack.peek().text.append(parser.getText());
            } else if (event == XmlPullParser.END_TAG) {
                Node node = stack.pop();
                add(stack.isEmpty() ? root : stack.peek().object, node.name, node.value());
            }
        }
        return root;
    }

    public static class Builder {
        private final String xml;

        public Builder(String xml) { this.xml = xml; }

        public XmlToJson build() {
            JSONObject json;
            try {
                json = convert(xml);
            } catch (Exception e) {
                json = null;
            }
            return new XmlToJson(json);
        }
    }
}
