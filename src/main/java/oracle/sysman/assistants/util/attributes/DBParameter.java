package oracle.sysman.assistants.util.attributes;

import oracle.ops.mgmt.trace.Trace;

/**
 * An initialization parameter of a database: its name, its value, the
 * instance it is set for (null: all instances), whether it is included in the
 * database's parameters, whether it is a basic parameter, its category and
 * the unit of a numeric value (1 bytes, 2 kilobytes, 4 megabytes, 8 gigabytes).
 */
public class DBParameter
{
    private String  m_name;
    private String  m_value;
    String          m_sid;
    private boolean m_bInclude;
    private boolean m_bBasic;
    private String  m_category;
    private short   m_unit = 1;

    public DBParameter( String name, String value, boolean bInclude, boolean bBasic )
    {
        m_name = name;
        m_value = value;
        m_bInclude = bInclude;
        m_bBasic = bBasic;
    }

    public DBParameter( String name, String value, boolean bInclude )
    {
        this( name, value, bInclude, false );
    }

    public DBParameter( String name, boolean value, boolean bInclude )
    {
        this( name, toString( value ), bInclude, false );
    }

    /**
     * A parameter set for one instance only.
     */
    public DBParameter( String name, String value, String sid, boolean bInclude )
    {
        this( name, value, bInclude, false );
        m_sid = sid;
    }

    public String getName()
    {
        return m_name;
    }

    /**
     * Returns the value as it is written in a parameter file: a number whose
     * unit is not bytes gets the unit's letter.
     */
    public String getStringValue()
    {
        if ( m_value != null && m_unit != 1 && isNumber( m_value.trim() ) )
        {
            return m_value.trim() + unitLetter( m_unit );
        }
        return m_value;
    }

    /**
     * Returns a numeric value in bytes; 0 when the value is not a number.
     */
    public long getLongValue()
    {
        if ( m_value == null || m_value.trim().length() == 0 )
        {
            return 0;
        }
        String value = m_value.trim().toUpperCase();
        long factor = factor( m_unit );
        char last = value.charAt( value.length() - 1 );
        if ( last == 'K' || last == 'M' || last == 'G' )
        {
            factor = factor( last == 'K' ? 2 : ( last == 'M' ? 4 : 8 ) );
            value = value.substring( 0, value.length() - 1 );
        }
        try
        {
            return Long.parseLong( value ) * factor;
        }
        catch ( NumberFormatException e )
        {
            Trace.out( "Parameter " + m_name + " has no numeric value: " + m_value );
            return 0;
        }
    }

    public void setValue( String value )
    {
        m_value = value;
    }

    /**
     * Sets the value and whether the parameter is included.
     */
    public void setValue( String value, boolean bInclude )
    {
        m_value = value;
        m_bInclude = bInclude;
    }

    public void setValue( boolean value )
    {
        m_value = toString( value );
    }

    public void setValue( int value )
    {
        m_value = String.valueOf( value );
    }

    public void setUnit( short unit )
    {
        m_unit = unit;
    }

    public boolean isInclude()
    {
        return m_bInclude;
    }

    public void setInclude( boolean bInclude )
    {
        m_bInclude = bInclude;
    }

    /**
     * A parameter without a value can only be written as a comment.
     */
    public boolean isCommented()
    {
        return m_value == null || m_value.trim().length() == 0;
    }

    public void setBasic( boolean bBasic )
    {
        m_bBasic = bBasic;
    }

    public void setCategory( String category )
    {
        m_category = category;
    }

    public String toString()
    {
        return ( m_sid == null ? "" : m_sid + "." ) + m_name + "=" + getStringValue()
               + ( m_bInclude ? "" : " (not included)" ) + ( m_bBasic ? " basic" : "" )
               + ( m_category == null ? "" : " category " + m_category );
    }

    private static String toString( boolean value )
    {
        return value ? "TRUE" : "FALSE";
    }

    private static boolean isNumber( String value )
    {
        if ( value.length() == 0 )
        {
            return false;
        }
        for ( int i = 0; i < value.length(); i++ )
        {
            if ( !Character.isDigit( value.charAt( i ) ) )
            {
                return false;
            }
        }
        return true;
    }

    private static String unitLetter( short unit )
    {
        return unit == 2 ? "K" : ( unit == 4 ? "M" : ( unit == 8 ? "G" : "" ) );
    }

    private static long factor( int unit )
    {
        return unit == 2 ? 1024L : ( unit == 4 ? 1024L * 1024 : ( unit == 8 ? 1024L * 1024 * 1024 : 1 ) );
    }
}
