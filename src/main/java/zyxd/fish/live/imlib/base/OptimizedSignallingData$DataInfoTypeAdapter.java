/*
 * Gson TypeAdapter for the nested type SignallingData.DataInfo. read returns null for a JSON null
 * and otherwise creates a new DataInfo and lets fromJson$120 read its content from the stream.
 * write writes JSON null for a null value and otherwise delegates to toJson$120. The Gson instance
 * and the two helper objects passed to the constructor are stored and forwarded on each call.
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

public class OptimizedSignallingData$DataInfoTypeAdapter extends TypeAdapter implements f {

    private Gson gson;
    private b_2 optimizedJsonReader;
    private d_2 optimizedJsonWriter;

    public OptimizedSignallingData$DataInfoTypeAdapter(Gson gson, b_2 optimizedJsonReader, d_2 optimizedJsonWriter) {
        this.gson = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    @Override
    public Object read(JsonReader in) throws IOException {
        // nextNull consumes the null token so the reader is positioned after it when null is
        // returned to the caller.
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        SignallingData.DataInfo target = new SignallingData.DataInfo();
        target.fromJson$120(gson, in, optimizedJsonReader);
        return target;
    }

    @Override
    public void write(JsonWriter out, Object value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }
        // A value that is not a SignallingData.DataInfo makes this cast throw ClassCastException.
        SignallingData.DataInfo source = (SignallingData.DataInfo) value;
        source.toJson$120(gson, out, optimizedJsonWriter);
    }
}
