package oracle.sysman.assistants.util;

import oracle.ewt.dataSource.AbstractOneDDataSource;

public class IdDescriptionDataSource extends AbstractOneDDataSource {
    Object[][] m_map;

    public IdDescriptionDataSource(String[][] map) {
        super();
        m_map= map;
    }

    public Object getData(int index) {
        return m_map[1][index];
    }
    public int getItemCount() {
        return m_map[0].length;
    }

    public void setData(int index, Object data) {
        // Do nothing. The getData is overridden to pick an element from the
        // array.
    }

    public String getId(int index) {
        return (String)m_map[0][index];
    }
}
