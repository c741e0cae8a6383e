/*
 * Holds one usage record of seven fields (app id, timestamp, network type, platform, system
 * version, SDK version and device identifier) and converts it to and from JSON whose property
 * names are integer indices. fromJsonUV reads an object and sends each index to fromJsonUVField,
 * and toJsonUV writes all seven fields in a fixed order. Indices with no case here go to the base
 * class, which skips their values. appId and os are read as ints; the five string fields also take
 * booleans and numbers as text.
 */
package com.tencent.aai.statistics.model;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.google.gson.stream.JsonToken;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import json.optimizer.runtime.FieldIndexReader;
import json.optimizer.runtime.FieldIndexWriter;

import java.io.IOException;

public class QCloudLogUVModel extends QCloudLogBaseModel {

    /**
     * appId
     */
    private int appId;
    /**
     * 时间戳
     */
    private String timestamp;
    /**
     * 网络状态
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
     * SDK 版本
     */
    private String sdkVersion;
    /**
     * 设备唯一标识
     */
    private String did;

    /**
     * The type adapter fills this empty instance from JSON, so appId and os stay 0 when they are
     * absent or null.
     */
    public QCloudLogUVModel() {
    }

    public QCloudLogUVModel(int appId, String timestamp, String networkType, int os, String osVersion, String sdkVersion, String did) {
        this.appId = appId;
        this.timestamp = timestamp;
        this.networkType = networkType;
        this.os = os;
        this.osVersion = osVersion;
        this.sdkVersion = sdkVersion;
        this.did = did;
    }

    /**
     * The reader must be at the start of an object. readIndex consumes each name, so
     * fromJsonUVField sees only the value.
     */
    public void fromJsonUV(Gson gson, JsonReader in, FieldIndexReader optimizedJsonReader) throws IOException {
        in.beginObject();
        while (in.hasNext()) {
            fromJsonUVField(gson, in, optimizedJsonReader.readIndex(in));
        }
        in.endObject();
    }

    // fieldIndex is the encoded property name read by the FieldIndexReader
    protected void fromJsonUVField(Gson gson, JsonReader in, int fieldIndex) throws IOException {
        // isConsumed is false only for a JSON null token. Each case still consumes that null so
        // the object loop stays aligned.
        boolean isConsumed = in.peek() != JsonToken.NULL;
        switch (fieldIndex) {
            // A boolean token is stored as its text, so false becomes "false". Otherwise
            // nextString takes a string or the text of a number.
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
                // An explicit null clears the string field, while the int fields below keep their
                // previous value on null.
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
            case 125:
                if (isConsumed) {
                    if (in.peek() == JsonToken.BOOLEAN) {
                        this.did = Boolean.toString(in.nextBoolean());
                        return;
                    } else {
                        this.did = in.nextString();
                        return;
                    }
                }
                this.did = null;
                in.nextNull();
                return;
            // appId must parse as an int. A string such as "abc" or a number such as 2.5 throws
            // NumberFormatException, which is rethrown as JsonSyntaxException.
            case 546:
                if (isConsumed) {
                    try {
                        this.appId = in.nextInt();
                        return;
                    } catch (NumberFormatException e) {
                        throw new JsonSyntaxException(e);
                    }
                }
                in.nextNull();
                return;
            // os follows the same int rule as appId, with the same exception wrapping.
            case 322:
                if (isConsumed) {
                    try {
                        this.os = in.nextInt();
                        return;
                    } catch (NumberFormatException e2) {
                        throw new JsonSyntaxException(e2);
                    }
                }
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
            // Indices not matched above, including ones QCloudLogModel handles, such as voiceId's,
            // are skipped by the base class.
            default:
                fromJsonField(gson, in, fieldIndex);
                return;
        }
    }

    public int getAppId() {
        return appId;
    }

    /**
     * Writes a full object: the opening brace, the seven fields, the base body, the closing brace.
     */
    public void toJsonUV(Gson gson, JsonWriter out, FieldIndexWriter optimizedJsonWriter) throws IOException {
        out.beginObject();
        toJsonUVBody(gson, out, optimizedJsonWriter);
        out.endObject();
    }

    // The reference checks against this are always true, so every field is written
    protected void toJsonUVBody(Gson gson, JsonWriter out, FieldIndexWriter optimizedJsonWriter) throws IOException {
        // Output order is appId, timestamp, networkType, os, osVersion, sdkVersion, did. The int
        // fields are boxed and written with out.value as numbers.
        optimizedJsonWriter.writeIndex(out, 546);
        out.value(Integer.valueOf(this.appId));
        if ((Object) this != timestamp) {
            optimizedJsonWriter.writeIndex(out, 393);
            out.value(this.timestamp);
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
        if ((Object) this != sdkVersion) {
            optimizedJsonWriter.writeIndex(out, 66);
            out.value(this.sdkVersion);
        }
        if ((Object) this != did) {
            optimizedJsonWriter.writeIndex(out, 125);
            out.value(this.did);
        }
        // Base-class fields would follow inside the same object; QCloudLogBaseModel's body writes
        // nothing.
        toJsonBody(gson, out, optimizedJsonWriter);
    }
}
