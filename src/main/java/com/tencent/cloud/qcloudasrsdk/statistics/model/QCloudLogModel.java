/*
 * Holds one log record and reads and writes it as a JSON object whose members map to integer field
 * ids. The record has a timestamp, voice id, network type, os code, os version, duration, SDK
 * version, end flag and an ext string. fromJsonLogModel loops over the members, converts each name
 * to an id through the FieldIndexReader, and dispatches on that id in fromJsonFieldLogModel.
 * toJsonBodyLogModel writes the fields back in a fixed order through the FieldIndexWriter. Reader
 * and writer use the same id per field, for example 393 for timestamp.
 */
package com.tencent.cloud.qcloudasrsdk.statistics.model;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import optimizer.json.runtime.AdapterResolver;
import optimizer.json.runtime.FieldIndexReader;
import optimizer.json.runtime.FieldIndexWriter;

import java.io.IOException;

public class QCloudLogModel extends QCloudLogBaseModel {
    private String timestamp;

    private String voiceId;
    private String networkType;
    private int os;
    private String osVersion;
    private double duration;
    private String sdkVersion;
    private boolean end;
    private String ext;

    public QCloudLogModel() {

    }

    public QCloudLogModel(
            String timestamp,
            String voiceId,
            String networkType,
            int os,
            String osVersion,
            double duration,
            String sdkVersion,
            boolean end,
            String ext) {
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
     * Runs its own member loop rather than fromJson so that ids reach fromJsonFieldLogModel. The
     * beginObject and endObject around it make a non-object value throw.
     */
    public void fromJsonLogModel(Gson gson, JsonReader in, FieldIndexReader optimizedJsonReader) throws IOException {
        in.beginObject();
        while (in.hasNext()) {
            int fieldId = optimizedJsonReader.readFieldIndex(in);
            fromJsonFieldLogModel(gson, in, fieldId);
        }
        in.endObject();
    }

    protected void fromJsonFieldLogModel(Gson gson, JsonReader in, int fieldId) throws IOException {
        // True unless the value is JSON null; every case branches on it, so a null is consumed
        // with nextNull instead of being read as a typed value.
        boolean peeked = in.peek() != JsonToken.NULL;
        switch (fieldId) {
            case 393: {
                if (peeked) {
                    // Any scalar is accepted as text: a boolean becomes "true" or "false", and a
                    // number such as 12 becomes "12" through nextString. An object or array makes
                    // nextString throw.
                    timestamp = (in.peek() != JsonToken.BOOLEAN ? in.nextString() : Boolean.toString(in.nextBoolean()));
                } else {
                    this.timestamp = null;
                    in.nextNull();
                }
                return;
            }
            case 229: {
                if (peeked) {
                    voiceId = (in.peek() != JsonToken.BOOLEAN ? in.nextString() : Boolean.toString(in.nextBoolean()));
                } else {
                    this.voiceId = null;
                    in.nextNull();
                }
                return;
            }
            case 121: {
                if (peeked) {
                    networkType = (in.peek() != JsonToken.BOOLEAN ? in.nextString() : Boolean.toString(in.nextBoolean()));
                } else {
                    this.networkType = null;
                    in.nextNull();
                }
                return;
            }
            case 322: {
                if (peeked) {
                    // nextInt also accepts a quoted integer such as "3". A value like 1.5, or one
                    // beyond int range, raises NumberFormatException, which is rethrown as Gson's
                    // JsonSyntaxException.
                    try {
                        os = in.nextInt();
                    } catch (NumberFormatException e) {
                        throw new JsonSyntaxException(e);
                    }
                } else {
                    // A null leaves os unchanged, so a freshly created model keeps 0.
                    in.nextNull();
                }
                return;
            }
            case 260: {
                if (peeked) {
                    osVersion = (in.peek() != JsonToken.BOOLEAN ? in.nextString() : Boolean.toString(in.nextBoolean()));
                } else {
                    osVersion = null;
                    in.nextNull();
                }
                return;
            }
            case 175: {
                if (peeked) {
                    // Read through Gson's Double adapter and unboxed. A JSON null never gets here,
                    // because peeked sends it to the else branch, where duration keeps its prior
                    // value.
                    duration = (Double) gson.getAdapter(Double.class).read(in);
                } else {
                    in.nextNull();
                }
                return;
            }
            case 66: {
                if (peeked) {
                    sdkVersion = (in.peek() != JsonToken.BOOLEAN ? in.nextString() : Boolean.toString(in.nextBoolean()));
                } else {
                    sdkVersion = null;
                    in.nextNull();
                }
                return;
            }
            case 183: {
                if (peeked) {
                    // Same pattern for end: Gson's Boolean adapter reads it, and a JSON null
                    // leaves it at its prior value, false on a new instance.
                    end = (Boolean) gson.getAdapter(Boolean.class).read(in);
                } else {
                    in.nextNull();
                }
                return;
            }
            case 354: {
                if (peeked) {
                    ext = (in.peek() != JsonToken.BOOLEAN ? in.nextString() : Boolean.toString(in.nextBoolean()));
                } else {
                    ext = null;
                    in.nextNull();
                }
                return;
            }
            // Ids not listed above go to the base class, which skips the value, so unknown members
            // are ignored without error.
            default: {
                super.fromJsonField(gson, in, fieldId);
                return;
            }
        }
    }

    public String getExt() {
        return ext;
    }

    public boolean isEnd() {
        return end;
    }

    public void toJsonLogModel(Gson gson, JsonWriter out, FieldIndexWriter optimizedJsonWriter) throws IOException {
        out.beginObject();
        toJsonBodyLogModel(gson, out, optimizedJsonWriter);
        out.endObject();
    }

    /**
     * Emits members in a fixed order: timestamp, voice id, network type, os, os version, duration,
     * SDK version, end, ext. os, duration and end are primitives, so they are written every time
     * with no self-reference check.
     */
    protected void toJsonBodyLogModel(Gson gson, JsonWriter out, FieldIndexWriter optimizedJsonWriter) throws IOException {
        // A field is skipped only when it refers back to this object.
        if ((Object) this != timestamp) {
            optimizedJsonWriter.writeFieldName(out, 393);
            out.value(timestamp);
        }

        if ((Object) this != voiceId) {
            optimizedJsonWriter.writeFieldName(out, 229);
            out.value(voiceId);
        }

        if ((Object) this != networkType) {
            optimizedJsonWriter.writeFieldName(out, 121);
            out.value(networkType);
        }

        optimizedJsonWriter.writeFieldName(out, 322);
        out.value(Integer.valueOf(os));

        if ((Object) this != osVersion) {
            optimizedJsonWriter.writeFieldName(out, 260);
            out.value(osVersion);
        }

        optimizedJsonWriter.writeFieldName(out, 175);
        AdapterResolver.getAdapter(gson, double.class, duration).write(out, duration);

        if ((Object) this != sdkVersion) {
            optimizedJsonWriter.writeFieldName(out, 66);
            out.value(sdkVersion);
        }

        optimizedJsonWriter.writeFieldName(out, 183);
        out.value(end);

        if ((Object) this != ext) {
            optimizedJsonWriter.writeFieldName(out, 354);
            out.value(ext);
        }

        // Appends the base body, which in QCloudLogBaseModel writes nothing.
        super.toJsonBody(gson, out, optimizedJsonWriter);
    }

}
