package unnamed;

/**
 * Function of one untyped argument.
 */
public interface UnaryFunction {
   Object invoke(Object argument);
}
