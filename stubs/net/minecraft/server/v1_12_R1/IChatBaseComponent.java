// Stand-in for the Minecraft server internals (1.12, v1_12_R1) that the plug-in reaches by reflection.
package net.minecraft.server.v1_12_R1;

import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

public class IChatBaseComponent {

    private final String text;

    public IChatBaseComponent(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public static class ChatSerializer {

        // Reads a JSON text component such as {"text":"Start"}.
        public static IChatBaseComponent a(String json) {
            try {
                Object text = ((JSONObject) new JSONParser().parse(json)).get("text");
                return new IChatBaseComponent(text == null ? "" : text.toString());
            } catch (ParseException | ClassCastException exception) {
                throw new IllegalArgumentException("No JSON text component: " + json, exception);
            }
        }
    }
}
