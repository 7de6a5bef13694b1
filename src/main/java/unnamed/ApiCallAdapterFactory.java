package unnamed;

import com.google.gson.reflect.TypeToken;
import io.reactivex.rxjava3.core.Observable;
import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;

/**
 * Adapts calls declared as {@link i39} or {@link je1} by handing them to RxJava 3's adapter as an
 * Observable of the same type and wrapping what it makes.
 */
public final class ApiCallAdapterFactory extends CallAdapter.Factory {
    private final CallAdapter.Factory rx = RxJava3CallAdapterFactory.create();

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        Class<?> raw = getRawType(returnType);
        if (raw != i39.class && raw != je1.class) {
            return null;
        }
        if (!(returnType instanceof ParameterizedType)) {
            throw new IllegalStateException(raw.getSimpleName() + " needs a type argument");
        }
        Type inner = getParameterUpperBound(0, (ParameterizedType) returnType);
        Type observable = TypeToken.getParameterized(Observable.class, inner).getType();
        @SuppressWarnings("unchecked")
        CallAdapter<Object, Object> delegate =
                (CallAdapter<Object, Object>) rx.get(observable, annotations, retrofit);
        return new CallAdapter<Object, Object>() {
            @Override
            public Type responseType() {
                return delegate.responseType();
            }

            @Override
            @SuppressWarnings("unchecked")
            public Object adapt(Call<Object> call) {
                Observable<Object> o = (Observable<Object>) delegate.adapt(call);
                return raw == i39.class ? new i39<>(o) : new je1<>(o);
            }
        };
    }
}
