/*
 * Holds a name and a class loader, returned exactly as given to the constructor.
 */
package app.db;

public class ModuleInfo {

    private ClassLoader loader;
    private String name;

    public ModuleInfo(DbSchema schema, String name, ClassLoader loader) {
        this.name = name;
        this.loader = loader;
    }

    public ClassLoader getClassLoader() {
        return loader;
    }

    public String getName() {
        return name;
    }
}
