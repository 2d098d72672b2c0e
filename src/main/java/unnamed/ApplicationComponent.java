/*
 * A builder receives the Application, then build() returns the component; inject is then called
 * with the running application object.
 */
package unnamed;

import android.app.Application;

import com.cytevex.android.cytevex.CytevexConnectApplication;

/**
 * The application graph, implemented by CytevexConnectComponent.
 */
public interface ApplicationComponent {
  void inject(CytevexConnectApplication application);

  interface ApplicationComponentBuilder {
    ApplicationComponentBuilder application(Application application);

    ApplicationComponent build();
  }
}
