/*
 * Adapts GroupTipsElement for Gson. read returns null for a JSON null token, otherwise it creates
 * a GroupTipsElement and hands it the Gson instance, the stream and the stored FieldIndexReader
 * through fromJson$57. write sends null to e() and otherwise calls toJson$57 on the cast value
 * with the stored FieldIndexWriter. The constructor is the only place the three fields are set.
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

public class OptimizedGroupTipsElementTypeAdapter extends TypeAdapter implements AdapterFactory {
    private Gson gson;
    private FieldIndexReader optimizedJsonReader;
    private FieldIndexWriter optimizedJsonWriter;

    public OptimizedGroupTipsElementTypeAdapter(Gson gson, FieldIndexReader optimizedJsonReader, FieldIndexWriter optimizedJsonWriter) {
        this.gson = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    @Override
    public Object read(JsonReader jsonStreamReader) throws IOException {
        // The null branch returns before any GroupTipsElement is created.
        if (jsonStreamReader.f() == JsonToken.NULL) {
            jsonStreamReader.o();
            return null;
        }
        GroupTipsElement bean = new GroupTipsElement();
        bean.fromJson$57(gson, jsonStreamReader, optimizedJsonReader);
        return bean;
    }

    @Override
    public void write(JsonWriter jsonStreamWriter, Object object) throws IOException {
        // The cast below throws ClassCastException for any non-null value that is not a
        // GroupTipsElement.
        if (object == null) {
            jsonStreamWriter.e();
            return;
        }
        ((GroupTipsElement) object).toJson$57(gson, jsonStreamWriter, optimizedJsonWriter);
    }
}
