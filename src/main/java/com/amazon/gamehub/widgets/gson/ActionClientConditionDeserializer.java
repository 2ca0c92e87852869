/*
 * Gson deserializer that turns an object of the form {"type": ..., "payload": {...}} into an
 * ActionClientCondition. deserialize wraps deserializeInternal so that any thrown exception gives
 * an UnknownActionClientCondition, the same as every rejected shape, instead of failing the
 * surrounding parse. The type string picks the concrete class through ActionClientConditionType. A
 * payload object, if present, is parsed into that class with JsonUtils; if it is absent, the class
 * is instantiated through its no-argument constructor.
 */
package com.amazon.gamehub.widgets.gson;

import com.amazon.gamehub.utils.JsonUtils;
import com.amazon.gamehub.widgets.actions.conditions.ActionClientCondition;
import com.amazon.gamehub.widgets.actions.conditions.ActionClientConditionType;
import com.amazon.gamehub.widgets.actions.conditions.UnknownActionClientCondition;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

import timber.log.Timber;

public class ActionClientConditionDeserializer implements JsonDeserializer<ActionClientCondition> {
    private static final String KEY_CONDITION_TYPE = "type";
    private static final String KEY_CONDITION_PAYLOAD = "payload";

    @Override
    public ActionClientCondition deserialize(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context) throws JsonParseException {
        try {
            return deserializeInternal(json, typeOfT, context);
        } catch (Exception ex) {
            Timber.e(ex, "Failed to create ActionClientCondition.");
            return createFailedDeserializationValue();
        }
    }

    private ActionClientCondition deserializeInternal(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context) throws Exception {
        if (!json.isJsonObject()) {
            Timber.e("Got invalid ActionClientCondition, not json object.");
            return createFailedDeserializationValue();
        }

        JsonObject asJsonObject = json.getAsJsonObject();
        if (!asJsonObject.has(KEY_CONDITION_TYPE)) {
            Timber.e("Got invalid ActionClientCondition, no type specified.");
            return createFailedDeserializationValue();
        }

        // getAsString throws for an array or object value, and that exception ends up in the catch
        // in deserialize.
        String conditionType = asJsonObject.get(KEY_CONDITION_TYPE).getAsString();
        ActionClientConditionType actionClientConditionType = ActionClientConditionType.from(conditionType);

        // from returns null here for a string it does not recognise. Such a condition gets the
        // fallback value instead of an exception.
        if (actionClientConditionType == null) {
            Timber.w("Unrecognized ActionClientConditionType %s", conditionType);
            return createFailedDeserializationValue();
        }

        Class<? extends ActionClientCondition> actionClientConditionClass = actionClientConditionType.getActionClientConditionClass();

        if (!asJsonObject.has(KEY_CONDITION_PAYLOAD)) {
            Timber.e("No payload, creating new instance.");
            // Without a payload, the class needs an accessible no-argument constructor. Otherwise
            // newInstance throws and the outer catch returns the fallback.
            return actionClientConditionClass.newInstance();
        }

        JsonElement payload = asJsonObject.get(KEY_CONDITION_PAYLOAD);
        if (!payload.isJsonObject()) {
            Timber.e("Got invalid ActionClientCondition payload, not json object.");
            return createFailedDeserializationValue();
        }

        // The payload is written back to a JSON string and parsed directly as the concrete class.
        // A null result counts as a parse failure.
        ActionClientCondition actionClientCondition = JsonUtils.fromJson(payload.getAsJsonObject().toString(), actionClientConditionClass);
        if (actionClientCondition == null) {
            Timber.e("Got invalid ActionClientCondition, could not parse.");
            return createFailedDeserializationValue();
        }

        return actionClientCondition;
    }

    private ActionClientCondition createFailedDeserializationValue() {
        // Every failure path returns a new UnknownActionClientCondition, so deserialize never
        // returns null.
        return new UnknownActionClientCondition();
    }
}
