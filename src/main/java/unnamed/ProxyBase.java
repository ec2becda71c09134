package unnamed;

public abstract class ProxyBase extends AbstractBase {
    public ProxyBase() {
        super(0);
    }

    /**
     * The int argument is disregarded; both constructors pass 0 to the superclass.
     */
    public ProxyBase(int ignored) {
        super(0);
    }
}
