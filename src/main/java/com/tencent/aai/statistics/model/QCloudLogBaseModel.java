/*
 * Root of the log models' JSON handling. fromJson reads each property name as an integer index and
 * passes it to fromJsonField, and toJson wraps toJsonBody in object braces. At this level every
 * value is skipped and nothing is written, so the subclasses send the indices they don't know
 * here.
 */
package com.tencent.aai.statistics.model;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.google.gson.Gson;

import json.optimizer.runtime.FieldIndexReader;
import json.optimizer.runtime.FieldIndexWriter;

import java.io.IOException;

public class QCloudLogBaseModel {

    public QCloudLogBaseModel() {
    }

    public void fromJson(Gson gson, JsonReader in, FieldIndexReader optimizedJsonReader) throws IOException {
        in.beginObject();
        while (in.hasNext()) {
            fromJsonField(gson, in, optimizedJsonReader.readIndex(in));
        }
        in.endObject();
    }

    /**
     * This must consume exactly one value, or the hasNext loop in fromJson would read a value
     * token as the next name.
     */
    protected void fromJsonField(Gson gson, JsonReader in, int fieldIndex) throws IOException {
        // Unknown field: skip its value
        in.skipValue();
    }

    public void toJson(Gson gson, JsonWriter out, FieldIndexWriter optimizedJsonWriter) throws IOException {
        out.beginObject();
        toJsonBody(gson, out, optimizedJsonWriter);
        out.endObject();
    }

    protected void toJsonBody(Gson gson, JsonWriter out, FieldIndexWriter optimizedJsonWriter) {
    }
}
