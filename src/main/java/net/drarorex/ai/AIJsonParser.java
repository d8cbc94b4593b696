/*
 * Turns the model's reply text into an AIResponse. Any failure, including non-JSON text, a
 * non-object root, a non-string field or null input, is logged with the raw reply and yields the
 * do-nothing fallback.
 */
package net.drarorex.ai;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.drarorex.DraroRexMod;

/** Parses the AI's JSON reply, falling back to a do-nothing decision if it can't be read. */
class AIJsonParser {

    static AIResponse parse(String rawContent) {
        try {
            JsonObject obj = JsonParser.parseString(rawContent.trim()).getAsJsonObject();
            // Missing keys default to none, an empty message and normal form, and an unrecognised
            // power id becomes NONE through fromId.
            PowerType power = PowerType.fromId(obj.has("power") ? obj.get("power").getAsString() : "none");
            String message = obj.has("message") ? obj.get("message").getAsString() : "";
            String shapeshift = obj.has("shapeshift") ? obj.get("shapeshift").getAsString() : "normal";
            return new AIResponse(power, message, shapeshift);
        } catch (Exception e) {
            DraroRexMod.LOGGER.warn("[DraroRex] Could not parse AI JSON, got: {}", rawContent);
            return AIResponse.fallback();
        }
    }
}
