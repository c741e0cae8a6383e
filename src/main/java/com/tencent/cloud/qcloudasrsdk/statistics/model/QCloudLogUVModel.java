/*
 * Holds one UV record and reads and writes it as a JSON object whose member names map to integer
 * ids. The record has an app id, timestamp, network type, os code, os version, SDK version and
 * did. fromJsonUVModel walks the members, gets each id from the FieldIndexReader, and lets
 * fromJsonFieldUVModel store the matching field. toJsonBodyUVModel writes the fields back through
 * the FieldIndexWriter. Fields shared with QCloudLogModel use the same ids there, for example 393
 * for timestamp and 322 for os.
 */
package com.tencent.cloud.qcloudasrsdk.statistics.model;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import optimizer.json.runtime.FieldIndexReader;
import optimizer.json.runtime.FieldIndexWriter;

import java.io.IOException;

public class QCloudLogUVModel extends QCloudLogBaseModel {
    private int appId;
    private String timestamp;
    private String networkType;
    private int os;
    private String osVersion;
    private String sdkVersion;
    private String did;

    public QCloudLogUVModel() {

    }

    public QCloudLogUVModel(
            int appId,
            String timestamp,
            String networkType,
            int os,
            String osVersion,
            String sdkVersion,
            String did) {
        this.appId = appId;
        this.timestamp = timestamp;
        this.networkType = networkType;
        this.os = os;
        this.osVersion = osVersion;
        this.sdkVersion = sdkVersion;
        this.did = did;
    }

    /**
     * Does its own member loop so that ids reach fromJsonFieldUVModel rather than the base class's
     * fromJsonField. A value that is not an object makes beginObject throw.
     */
    public void fromJsonUVModel(Gson gson, JsonReader in, FieldIndexReader optimizedJsonReader) throws IOException {
        in.beginObject();
        while (in.hasNext()) {
            int fieldId = optimizedJsonReader.readFieldIndex(in);
            fromJsonFieldUVModel(gson, in, fieldId);
        }
        in.endObject();
    }

    protected void fromJsonFieldUVModel(Gson gson, JsonReader in, int fieldId) throws IOException {
        // False for a JSON null, which each case then consumes with nextNull.
        boolean peeked = in.peek() != JsonToken.NULL;
        switch (fieldId) {
            case 546: {
                if (peeked) {
                    // appId takes an integer or an integer string such as "42". A fraction, or a
                    // value past int range, raises NumberFormatException, which is rethrown as
                    // JsonSyntaxException. On null, appId is left as it was, 0 on a new instance.
                    try {
                        appId = in.nextInt();
                    } catch (NumberFormatException e) {
                        throw new JsonSyntaxException(e);
                    }
                } else {
                    in.nextNull();
                }
                return;
            }
            case 393: {
                if (peeked) {
                    // String fields accept any scalar: true becomes "true" and the number 7
                    // becomes "7". An object or array makes nextString throw.
                    timestamp = (in.peek() != JsonToken.BOOLEAN ? in.nextString() : Boolean.toString(in.nextBoolean()));
                } else {
                    this.timestamp = null;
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
                    try {
                        os = in.nextInt();
                    } catch (NumberFormatException e) {
                        throw new JsonSyntaxException(e);
                    }
                } else {
                    // As with appId, a null os keeps its previous value.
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
            case 66: {
                if (peeked) {
                    sdkVersion = (in.peek() != JsonToken.BOOLEAN ? in.nextString() : Boolean.toString(in.nextBoolean()));
                } else {
                    sdkVersion = null;
                    in.nextNull();
                }
                return;
            }
            case 125: {
                if (peeked) {
                    // did follows the same string rule; a null sets it to null.
                    did = (in.peek() != JsonToken.BOOLEAN ? in.nextString() : Boolean.toString(in.nextBoolean()));
                } else {
                    this.did = null;
                    in.nextNull();
                }
                return;
            }
            default: {
                // Unknown ids are skipped by the base class, so extra members do not fail the
                // read.
                super.fromJsonField(gson, in, fieldId);
                return;
            }
        }
    }

    public int getAppId() {
        return appId;
    }

    public void toJsonUVModel(Gson gson, JsonWriter out, FieldIndexWriter optimizedJsonWriter) throws IOException {
        out.beginObject();
        toJsonBodyUVModel(gson, out, optimizedJsonWriter);
        out.endObject();
    }

    /**
     * Writes appId first and unconditionally, then the strings, each behind its self-reference
     * guard. os comes between network type and os version and is always written, since it is a
     * primitive.
     */
    protected void toJsonBodyUVModel(Gson gson, JsonWriter out, FieldIndexWriter optimizedJsonWriter) throws IOException {
        optimizedJsonWriter.writeFieldName(out, 546);
        out.value(Integer.valueOf(appId));

        // A field is skipped only when it refers back to this object.
        if ((Object) this != timestamp) {
            optimizedJsonWriter.writeFieldName(out, 393);
            out.value(timestamp);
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

        if ((Object) this != sdkVersion) {
            optimizedJsonWriter.writeFieldName(out, 66);
            out.value(sdkVersion);
        }

        if ((Object) this != did) {
            optimizedJsonWriter.writeFieldName(out, 125);
            out.value(did);
        }
        // Adds the base body, empty in QCloudLogBaseModel, before toJsonUVModel closes the object.
        super.toJsonBody(gson, out, optimizedJsonWriter);
    }

}
