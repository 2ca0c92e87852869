/*
 * The test runner of the start command and of every test: Robolectric's, with the host's part
 * (Host) around the creation of the app. A test marked @NewProcess runs in a new process of the
 * app, as each start of the app on the TV is.
 */
package host;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.DefaultTestLifecycle;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.TestLifecycle;
import org.robolectric.internal.AndroidSandbox;
import org.robolectric.internal.SandboxManager;
import org.robolectric.internal.bytecode.Sandbox;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;

public class HostRunner extends RobolectricTestRunner {
    public HostRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        // Android creates the app's content providers (WorkManager's start-up provider among them)
        // before Application.onCreate; Robolectric does so only when asked.
        Object environment = ((AndroidSandbox) sandbox).getTestEnvironment();
        environment.getClass().getMethod("setInstallContentProviders", boolean.class).invoke(environment, true);
        sandbox.bootstrappedClass(Host.class).getMethod("beforeApp").invoke(null);
        super.beforeTest(sandbox, method, bootstrappedMethod);
    }

    /**
     * Robolectric keeps one sandbox per configuration, so the app's static state (its Dagger graph,
     * its singletons) outlives each test's application; a test so marked gets a new sandbox.
     */
    @Retention(RetentionPolicy.RUNTIME)
    @Target({ElementType.METHOD, ElementType.TYPE})
    public @interface NewProcess {
    }

    private static FrameworkMethod processMethod;
    private static AndroidSandbox process;

    @Override
    protected AndroidSandbox getSandbox(FrameworkMethod method) {
        if (method.getAnnotation(NewProcess.class) == null
                && !method.getDeclaringClass().isAnnotationPresent(NewProcess.class)) {
            return super.getSandbox(method);
        }
        synchronized (HostRunner.class) {
            if (method != processMethod) {
                try {
                    Field field = RobolectricTestRunner.class.getDeclaredField("sandboxManager");
                    field.setAccessible(true);
                    Object manager = field.get(this);
                    field = SandboxManager.class.getDeclaredField("sandboxesByKey");
                    field.setAccessible(true);
                    synchronized (manager) {
                        Map<?, ?> sandboxes = (Map<?, ?>) field.get(manager);
                        for (Object sandbox : sandboxes.values()) {
                            end((AndroidSandbox) sandbox);
                        }
                        sandboxes.clear();
                    }
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
                processMethod = method;
                process = super.getSandbox(method);
            }
            return process;
        }
    }

    private static void end(AndroidSandbox sandbox) throws ReflectiveOperationException {
        sandbox.bootstrappedClass(Host.class).getMethod("stopBackend").invoke(null);
        sandbox.shutdown();
    }

    @Override
    protected Class<? extends TestLifecycle> getTestLifecycleClass() {
        return Lifecycle.class;
    }

    /** Runs in the app's sandbox once the app exists, before the test. */
    public static class Lifecycle extends DefaultTestLifecycle {
        @Override
        public void beforeTest(Method method) {
            super.beforeTest(method);
            Host.afterApp();
        }
    }
}
