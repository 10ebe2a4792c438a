/*
 * Contract for building plain, instance-qualified and comment entries.
 */
package oracle.sysman.assistants.util.initParam;

interface ParameterFactoryIF
{
    Parameter createParameter (String name, String value);

    Parameter createParameter (String instance, String name, String value);

    Parameter createCommentedParameter (String value);
}
