/*
 * Checks that WarDeployables builds a WAR archive named after its given name, with the supplied
 * web.xml and a package's classes under WEB-INF, and with pom dependencies under WEB-INF/lib. Each
 * test builds a fresh archive and opens it as a zip to inspect the entries.
 */
package welvenex.deployables.war;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.zip.ZipFile;
import org.junit.Test;
import welvenex.deployables.Deployable;
import welvenex.deployables.DeployableType;

public final class WarDeployablesTest {

  /**
   * Writes a minimal web-app document to a new temp file and returns its path, so each test has a
   * web.xml to pass in.
   */
  private static String webXml() throws Exception {
    File file = File.createTempFile("web", ".xml");
    Files.write(file.toPath(), "<web-app/>".getBytes());
    return file.getPath();
  }

  @Test
  public void buildsWarOfPackageAndWebXml() throws Exception {
    Deployable war = WarDeployables.named("app").addPackage(Deployable.class.getPackage()).withWebXml(webXml()).build();
    assertEquals(DeployableType.WAR, war.getType());
    assertEquals("app.war", war.getPath().getName());
    try (ZipFile zip = new ZipFile(war.getPath())) {
      assertNotNull(zip.getEntry("WEB-INF/web.xml"));
      assertNotNull(zip.getEntry("WEB-INF/classes/welvenex/deployables/Deployable.class"));
    }
  }

  @Test
  public void putsPomRuntimeDependenciesInLib() throws Exception {
    Deployable war = WarDeployables.named("deps").withWebXml(webXml()).withPomDependencies().build();
    try (ZipFile zip = new ZipFile(war.getPath())) {
      assertTrue(zip.stream().anyMatch(e -> e.getName().startsWith("WEB-INF/lib/guava-")));
      // junit must stay out of WEB-INF/lib even though guava is included.
      assertFalse(zip.stream().anyMatch(e -> e.getName().startsWith("WEB-INF/lib/junit-")));
    }
  }
}
