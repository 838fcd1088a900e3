package css.metadata.common_br.validation;

/**
 * Constants shared by the BR products' validators; the GRV constants extend it.
 */
public class BrConstants {
}
