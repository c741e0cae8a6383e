/*
 * Holds one voice-usage log record of nine fields and converts it to and from JSON whose property
 * names are integer indices. fromJsonLog walks an object, turns each name into an index and lets
 * fromJsonLogField store the matching value; indices it has no case for fall through to the base
 * class, which skips them. toJsonLog writes all nine fields in a fixed order, then the base body.
 * The indices for timestamp, networkType, os, osVersion and sdkVersion are the same ones
 * QCloudLogUVModel uses.
 */
package com.tencent.aai.statistics.model;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.google.gson.stream.JsonToken;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import json.optimizer.runtime.FieldIndexReader;
import json.optimizer.runtime.FieldIndexWriter;
import json.optimizer.runtime.AdapterResolver;

import java.io.IOException;

public class QCloudLogModel extends QCloudLogBaseModel {

    /**
     * 语音使用时的时间戳
     */
    private String timestamp;
    /**
     * 语音使用时的voiceId
     */
    private String voiceId;
    /**
     * 网络环境
     */
    private String networkType;
    /**
     * 平台
     */
    private int os;
    /**
     * 系统版本
     */
    private String osVersion;
    /**
     * 语音时长
     */
    private double duration;
    /**
     * SDK 版本
     */
    private String sdkVersion;
    /**
     * 语音结束标记
     */
    private boolean end;
    /**
     * 扩展字段
     */
    private String ext;

    /**
     * The type adapter uses this before reading JSON, so fields missing from the input stay null,
     * 0, 0.0 or false.
     */
    public QCloudLogModel() {
    }

    public QCloudLogModel(String timestamp, String voiceId, String networkType, int os, String osVersion, double duration, String sdkVersion, boolean end, String ext) {
        this.timestamp = timestamp;
        this.voiceId = voiceId;
        this.networkType = networkType;
        this.os = os;
        this.osVersion = osVersion;
        this.duration = duration;
        this.sdkVersion = sdkVersion;
        this.end = end;
        this.ext = ext;
    }

    /**
     * The reader must be at the start of an object. readIndex consumes the property name, so each
     * fromJsonLogField call sees only that property's value.
     */
    public void fromJsonLog(Gson gson, JsonReader in, FieldIndexReader optimizedJsonReader) throws IOException {
        in.beginObject();
        while (in.hasNext()) {
            fromJsonLogField(gson, in, optimizedJsonReader.readIndex(in));
        }
        in.endObject();
    }

    // fieldIndex is the encoded property name read by the FieldIndexReader
    protected void fromJsonLogField(Gson gson, JsonReader in, int fieldIndex) throws IOException {
        // isConsumed is true for any value except JSON null. Every branch must consume exactly one
        // token, the null included, or the loop in fromJsonLog loses its place.
        boolean isConsumed = in.peek() != JsonToken.NULL;
        switch (fieldIndex) {
            // The value is read through Gson's Double adapter and unboxed. A JSON null leaves
            // duration as it was, which is 0.0 on a new instance.
            case 175:
                if (isConsumed) {
                    this.duration = (gson.getAdapter(Double.class)).read(in);
                    return;
                }
                in.nextNull();
                return;
            // As with duration, a JSON null leaves end unchanged instead of resetting it to false.
            case 183:
                if (isConsumed) {
                    this.end = (gson.getAdapter(Boolean.class)).read(in);
                    return;
                }
                in.nextNull();
                return;
            // String fields accept a boolean token and store its text, so true becomes "true". A
            // number token comes back from nextString as its text, so 12 becomes "12". An object
            // or array value makes nextString throw.
            case 229:
                if (isConsumed) {
                    if (in.peek() == JsonToken.BOOLEAN) {
                        this.voiceId = Boolean.toString(in.nextBoolean());
                        return;
                    } else {
                        this.voiceId = in.nextString();
                        return;
                    }
                }
                // An explicit null clears a string field, unlike the primitive fields, which keep
                // their old value.
                this.voiceId = null;
                in.nextNull();
                return;
            case 66:
                if (isConsumed) {
                    if (in.peek() == JsonToken.BOOLEAN) {
                        this.sdkVersion = Boolean.toString(in.nextBoolean());
                        return;
                    } else {
                        this.sdkVersion = in.nextString();
                        return;
                    }
                }
                this.sdkVersion = null;
                in.nextNull();
                return;
            case 121:
                if (isConsumed) {
                    if (in.peek() == JsonToken.BOOLEAN) {
                        this.networkType = Boolean.toString(in.nextBoolean());
                        return;
                    } else {
                        this.networkType = in.nextString();
                        return;
                    }
                }
                this.networkType = null;
                in.nextNull();
                return;
            // nextInt rejects a value that is not a whole int, such as 1.5, with
            // NumberFormatException, which is rethrown as Gson's JsonSyntaxException. A null
            // leaves os unchanged.
            case 322:
                if (isConsumed) {
                    try {
                        this.os = in.nextInt();
                        return;
                    } catch (NumberFormatException e) {
                        throw new JsonSyntaxException(e);
                    }
                }
                in.nextNull();
                return;
            case 354:
                if (isConsumed) {
                    if (in.peek() == JsonToken.BOOLEAN) {
                        this.ext = Boolean.toString(in.nextBoolean());
                        return;
                    } else {
                        this.ext = in.nextString();
                        return;
                    }
                }
                this.ext = null;
                in.nextNull();
                return;
            case 260:
                if (isConsumed) {
                    if (in.peek() == JsonToken.BOOLEAN) {
                        this.osVersion = Boolean.toString(in.nextBoolean());
                        return;
                    } else {
                        this.osVersion = in.nextString();
                        return;
                    }
                }
                this.osVersion = null;
                in.nextNull();
                return;
            case 393:
                if (isConsumed) {
                    if (in.peek() == JsonToken.BOOLEAN) {
                        this.timestamp = Boolean.toString(in.nextBoolean());
                        return;
                    } else {
                        this.timestamp = in.nextString();
                        return;
                    }
                }
                this.timestamp = null;
                in.nextNull();
                return;
            // Indices with no case here go to the base class, which skips the value, so extra
            // properties in the input don't stop the parse.
            default:
                fromJsonField(gson, in, fieldIndex);
                return;
        }
    }


    public String getExt() {
        return ext;
    }

    public boolean isEnd() {
        return end;
    }


    /**
     * Writes one complete object: the opening brace, the nine log fields, the base-class body, the
     * closing brace.
     */
    public void toJsonLog(Gson gson, JsonWriter out, FieldIndexWriter optimizedJsonWriter) throws IOException {
        out.beginObject();
        toJsonLogBody(gson, out, optimizedJsonWriter);
        out.endObject();
    }

    // The reference checks against this are always true, so every field is written
    protected void toJsonLogBody(Gson gson, JsonWriter out, FieldIndexWriter optimizedJsonWriter) throws IOException {
        // Output order is timestamp, voiceId, networkType, os, osVersion, duration, sdkVersion,
        // end, ext. Each name is written as its index through optimizedJsonWriter, matching the
        // cases in fromJsonLogField.
        if ((Object) this != timestamp) {
            optimizedJsonWriter.writeIndex(out, 393);
            out.value(this.timestamp);
        }
        if ((Object) this != voiceId) {
            optimizedJsonWriter.writeIndex(out, 229);
            out.value(this.voiceId);
        }
        if ((Object) this != networkType) {
            optimizedJsonWriter.writeIndex(out, 121);
            out.value(this.networkType);
        }
        optimizedJsonWriter.writeIndex(out, 322);
        out.value(Integer.valueOf(this.os));
        if ((Object) this != osVersion) {
            optimizedJsonWriter.writeIndex(out, 260);
            out.value(this.osVersion);
        }
        // Unlike os and end, duration goes through an adapter that AdapterResolver picks from
        // gson, using the double type and the boxed value.
        optimizedJsonWriter.writeIndex(out, 175);
        (AdapterResolver.getAdapter(gson, double.class, Double.valueOf(this.duration))).write(out, Double.valueOf(this.duration));
        if ((Object) this != sdkVersion) {
            optimizedJsonWriter.writeIndex(out, 66);
            out.value(this.sdkVersion);
        }
        optimizedJsonWriter.writeIndex(out, 183);
        out.value(this.end);
        if ((Object) this != ext) {
            optimizedJsonWriter.writeIndex(out, 354);
            out.value(this.ext);
        }
        // Base-class fields are written last, inside the same object; QCloudLogBaseModel's body
        // adds none.
        toJsonBody(gson, out, optimizedJsonWriter);
    }
}
