/*
 * Stand-in for Oracle's installer checkpoint property, not available here: a named value
 * kept with a checkpoint (OicsCheckPointFactory.constructStringProperty makes them).
 */
package oracle.sysman.oic.oics;

public interface OicsICheckPointProperty
{
}
