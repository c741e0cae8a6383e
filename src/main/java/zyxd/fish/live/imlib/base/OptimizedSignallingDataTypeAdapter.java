/*
 * Gson TypeAdapter for SignallingData. read consumes a JSON null and returns null; otherwise it
 * creates an empty SignallingData and fills it with fromJson$84. write outputs JSON null for a
 * null value and otherwise calls toJson$84 on the object. The Gson and two helper objects from the
 * constructor are stored in fields and passed to those methods each time.
 */
package zyxd.fish.live.imlib.base;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import d.a.a.b_2;
import d.a.a.d_2;
import d.a.a.f;

import java.io.IOException;

public class OptimizedSignallingDataTypeAdapter extends TypeAdapter implements f {

    private Gson gson;
    private b_2 optimizedJsonReader;
    private d_2 optimizedJsonWriter;

    public OptimizedSignallingDataTypeAdapter(Gson gson, b_2 optimizedJsonReader, d_2 optimizedJsonWriter) {
        this.gson = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    @Override
    public Object read(JsonReader in) throws IOException {
        // The null token must be read off with nextNull so the stream does not stay stuck on it.
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        SignallingData target = new SignallingData();
        target.fromJson$84(gson, in, optimizedJsonReader);
        return target;
    }

    @Override
    public void write(JsonWriter out, Object value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }
        // Throws ClassCastException if the value is not a SignallingData.
        SignallingData source = (SignallingData) value;
        source.toJson$84(gson, out, optimizedJsonWriter);
    }
}
