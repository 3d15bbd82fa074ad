package app.location;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;

/** The SDK's own tasks, run as the SDK starts them. */
public class SdkTasksTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void theDeleteTaskRemovesAFileOrAWholeDirectory() throws Exception {
        File file = folder.newFile("one.dat");
        new FileDeleteTask(file.getPath()).run();
        assertFalse(file.exists());

        File directory = folder.newFolder("cache");
        assertTrue(new File(directory, "nested").mkdirs());
        assertTrue(new File(directory, "nested/two.dat").createNewFile());
        assertTrue(new File(directory, "three.dat").createNewFile());
        new FileDeleteTask(directory.getPath()).run();
        assertFalse(directory.exists());
    }
}
