/*
 * Converts MessageOfflinePushInfo, the outer class, to and from JSON for Gson. It creates a
 * MessageOfflinePushInfo and fills nothing itself: fromJson$79 receives the Gson instance, the
 * stream and the stored reader helper, and toJson$79 receives the writer and the stored writer
 * helper. The two nested push-info classes are served by separate adapters, not by this one.
 */
package com.tencent.imsdk.message;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import jsonoptimizer.runtime.adapter.AdapterFactory;
import jsonoptimizer.runtime.adapter.FieldIndexReader;
import jsonoptimizer.runtime.adapter.FieldIndexWriter;

import java.io.IOException;

public class OptimizedMessageOfflinePushInfoTypeAdapter extends TypeAdapter implements AdapterFactory {
    private Gson gson;
    /**
     * Used only as an argument to fromJson$79.
     */
    private FieldIndexReader optimizedJsonReader;
    private FieldIndexWriter optimizedJsonWriter;

    public OptimizedMessageOfflinePushInfoTypeAdapter(Gson gson, FieldIndexReader optimizedJsonReader, FieldIndexWriter optimizedJsonWriter) {
        this.gson = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    @Override
    public Object read(JsonReader jsonStreamReader) throws IOException {
        // On a JSON null token the method returns null without creating a MessageOfflinePushInfo.
        if (jsonStreamReader.f() == JsonToken.NULL) {
            jsonStreamReader.o();
            return null;
        }
        MessageOfflinePushInfo bean = new MessageOfflinePushInfo();
        bean.fromJson$79(gson, jsonStreamReader, optimizedJsonReader);
        return bean;
    }

    @Override
    public void write(JsonWriter jsonStreamWriter, Object object) throws IOException {
        // Null is routed to e(). Nested push-info objects are not subclasses in the shown code and
        // would fail this cast.
        if (object == null) {
            jsonStreamWriter.e();
            return;
        }
        ((MessageOfflinePushInfo) object).toJson$79(gson, jsonStreamWriter, optimizedJsonWriter);
    }
}
