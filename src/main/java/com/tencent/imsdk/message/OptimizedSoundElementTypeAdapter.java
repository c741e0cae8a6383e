/*
 * Bridges SoundElement and Gson, handling only the null cases here. read builds a new SoundElement
 * and calls fromJson$5 with the Gson instance, the stream and the stored FieldIndexReader. write
 * calls toJson$5 on the cast value with the stored FieldIndexWriter. All three fields are set
 * once, in the constructor, and only forwarded afterwards.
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

public class OptimizedSoundElementTypeAdapter extends TypeAdapter implements AdapterFactory {
    private Gson gson;
    /**
     * Reaches the element through fromJson$5 during read and nowhere else.
     */
    private FieldIndexReader optimizedJsonReader;
    private FieldIndexWriter optimizedJsonWriter;

    public OptimizedSoundElementTypeAdapter(Gson gson, FieldIndexReader optimizedJsonReader, FieldIndexWriter optimizedJsonWriter) {
        this.gson = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    @Override
    public Object read(JsonReader jsonStreamReader) throws IOException {
        // For a NULL token, read returns null and never builds a SoundElement.
        if (jsonStreamReader.f() == JsonToken.NULL) {
            jsonStreamReader.o();
            return null;
        }
        SoundElement bean = new SoundElement();
        bean.fromJson$5(gson, jsonStreamReader, optimizedJsonReader);
        return bean;
    }

    @Override
    public void write(JsonWriter jsonStreamWriter, Object object) throws IOException {
        // Null goes to e() instead of toJson$5; other types fail the SoundElement cast.
        if (object == null) {
            jsonStreamWriter.e();
            return;
        }
        ((SoundElement) object).toJson$5(gson, jsonStreamWriter, optimizedJsonWriter);
    }
}
