/*
 * Every subclass inherits this @After hook, so settle runs after each test, whether it passed or
 * failed.
 */
package ac.news.almamlaka;

import org.junit.After;

/** Base of the tests that run the app: each test ends only once none of the app's requests is under way. */
public abstract class AppTest {
    @After
    public void letRequestsFinish() throws Exception {
        NewsServer.settle();
    }
}
