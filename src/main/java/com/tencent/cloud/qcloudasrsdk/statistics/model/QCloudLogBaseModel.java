/*
 * Provides the object framing shared by the log models. fromJson opens an object, turns each
 * member name into an integer id with the FieldIndexReader, and passes that id to fromJsonField.
 * toJson wraps toJsonBody in braces. In this class every value is skipped and the body is empty,
 * so a base instance reads any object and writes {}.
 */
package com.tencent.cloud.qcloudasrsdk.statistics.model;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import optimizer.json.runtime.FieldIndexReader;
import optimizer.json.runtime.FieldIndexWriter;

import java.io.IOException;

public class QCloudLogBaseModel {

    public void fromJson(Gson gson, JsonReader in, FieldIndexReader optimizedJsonReader) throws IOException {
        in.beginObject();
        while (in.hasNext()) {
            int fieldId = optimizedJsonReader.readFieldIndex(in);
            fromJsonField(gson, in, fieldId);
        }
        in.endObject();
    }

    /**
     * Subclasses send unknown ids here; skipping the whole value leaves the reader at the next
     * member name.
     */
    protected void fromJsonField(Gson gson, JsonReader in, int fieldId) throws IOException {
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
