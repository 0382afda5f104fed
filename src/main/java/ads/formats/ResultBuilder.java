/*
 * A fluent contract for building a BuildResult: every setter returns a ResultBuilder so calls
 * chain up to build(), and isEmpty and isValid report on the builder's state.
 */
package ads.formats;

import client.RequestContext;

public interface ResultBuilder {
    ResultBuilder reset();
    ResultBuilder setCode(int i);
    ResultBuilder setEnabled(boolean z);
    ResultBuilder setError(Throwable th);
    ResultBuilder setLabel(String str);
    ResultBuilder setListener(RequestContext context);
    ResultBuilder setMessage(String str);
    ResultBuilder setRequest(AdConfig config);
    ResultBuilder setSource(String str);

    ResultBuilder withDefaults();

    BuildResult build();

    boolean isEmpty();

    boolean isValid();
}
