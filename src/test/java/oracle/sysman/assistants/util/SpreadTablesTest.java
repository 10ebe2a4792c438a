/*
 * Drives SpreadTableExt grids the way a user edits cells and checks what reaches the data behind
 * them. Archive destinations become log_archive_dest_N parameters, and row headers track rows
 * added and removed. Roles picked in the services grid change the HAService, passwords stay with
 * their users across a sort, and the services tree hides services marked for removal. The type and
 * tick helpers open a cell's editor, set its component and then stop editing, which hands the
 * value to the data source.
 */
package oracle.sysman.assistants.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import javax.swing.JCheckBox;
import javax.swing.JTextField;

import oracle.ewt.dataSource.NullOneDDataSource;
import oracle.ewt.dTree.DTreeDeferringParent;
import oracle.ewt.dTree.DTreeItem;
import oracle.ewt.dTree.DTreeItemFactory;
import oracle.ewt.grid.BooleanInputHandler;
import oracle.ewt.grid.Grid;
import oracle.ewt.grid.RadioPainter;
import oracle.sysman.assistants.util.attributes.InitParamAttributes;
import oracle.sysman.assistants.util.ha.HAService;
import oracle.sysman.assistants.util.ha.HAServicesListDataSource;
import oracle.sysman.assistants.util.ha.HATreeDeferringRoot;
import oracle.sysman.assistants.util.ha.HATreeServiceDataSource;
import oracle.sysman.assistants.util.ha.HATreeServiceItem;

import org.junit.Test;

/** What the spread tables and the services tree give back to their data: parameters, roles, order. */
public class SpreadTablesTest
{
  /**
   * The cell's editor must be a JTextField, or the cast throws ClassCastException.
   */
  private static void type(Grid grid, int row, int column, String text)
  {
    grid.editCellAt(row, column);
    ((JTextField) grid.getEditorComponent()).setText(text);
    grid.getCellEditor().stopCellEditing();
  }

  /**
   * Works like type but for check-box cells; it only ever selects and never clears.
   */
  private static void tick(Grid grid, int row, int column)
  {
    grid.editCellAt(row, column);
    ((JCheckBox) grid.getEditorComponent()).setSelected(true);
    grid.getCellEditor().stopCellEditing();
  }

  @Test
  public void archiveDestinationsTypedBecomeParameters()
  {
    InitParamAttributes params = new InitParamAttributes();
    // There is one row header per archive destination, and the grid must show 10 rows.
    NullOneDDataSource rows = new NullOneDDataSource(params.m_nTotalArchiveDests);
    ArchiveDestDataSource ds = new ArchiveDestDataSource(rows, params);
    Grid grid = new SpreadTableExt(ds, ds, rows).getGrid();
    assertEquals(10, grid.getRowCount());

    // The value has a trailing space and no LOCATION= prefix. The parameter becomes
    // 'LOCATION=/u01/arch' in quotes, while the cell shows the trimmed path. A value that already
    // starts with SERVICE= is stored quoted as typed.
    type(grid, 0, 0, "/u01/arch ");
    type(grid, 1, 0, "SERVICE=stby");
    assertEquals("'LOCATION=/u01/arch'", params.getDBParameter("log_archive_dest_1").getStringValue());
    assertEquals("'SERVICE=stby'", params.getDBParameter("log_archive_dest_2").getStringValue());
    assertEquals("/u01/arch", grid.getValueAt(0, 0));
    assertEquals("SERVICE=stby", grid.getValueAt(1, 0));

    // Clearing the cell marks log_archive_dest_1 as not included rather than keeping an empty
    // value.
    type(grid, 0, 0, "");
    assertFalse(params.getDBParameter("log_archive_dest_1").isInclude());
  }

  @Test
  public void rowHeadersFollowRowsChangedBeforeATableShowsThem()
  {
    InitParamAttributes params = new InitParamAttributes();
    // Starts with no row headers, so every row the data source adds has to add one here.
    NullOneDDataSource rows = new NullOneDDataSource(0);
    OnlineLogDestDataSource ds = new OnlineLogDestDataSource(rows, params);
    // No grid exists yet, so only the data source itself can keep the header count in step with
    // its own row count, both when adding and when removing.
    ds.addRows(0, ds.getRowCount());
    assertEquals(ds.getRowCount(), rows.getItemCount());

    ds.removeRows(0, ds.getRowCount());
    assertEquals(0, rows.getItemCount());
  }

  @Test
  public void aRoleChosenForAnInstanceMarksTheServiceChanged()
  {
    // oltp is preferred on orcl1 and orcl2. orcl3 is listed too but has no role, so its NOT_USED
    // cell in row 2 starts true.
    HAService oltp = new HAService("oltp", "orcl", new String[] { "orcl1", "orcl2" });
    HAServicesListDataSource ds = new HAServicesListDataSource(null);
    ds.loadData(oltp, new String[] { "orcl1", "orcl2", "orcl3" });
    Grid grid = new SpreadTableExt(ds, ds, null).getGrid();
    // Columns 1 to 3 are the role columns. The radio painter and boolean input handler make each
    // of their cells a choice.
    for (int column = 1; column < 4; column++)
    {
      grid.setColumnPainter(column, RadioPainter.getPainter());
      grid.setColumnCellInputHandler(column, BooleanInputHandler.getCellInputHandler());
    }
    assertEquals(Boolean.TRUE, grid.getValueAt(2, HAServicesListDataSource.NOT_USED_COLUMN));

    // Picking Available for orcl2 sets its status to 2, clears its Preferred cell and moves oltp's
    // state to 300.
    tick(grid, 1, HAServicesListDataSource.AVAILABLE_COLUMN);
    assertEquals(2, oltp.getInstanceStatus("orcl2"));
    assertEquals(Boolean.FALSE, grid.getValueAt(1, HAServicesListDataSource.PREFERRED_COLUMN));
    assertEquals(300, oltp.getState());

    // Loading a second service into the same data source replaces what the grid shows. A service
    // already at state 200 must keep that state when a role changes.
    HAService added = new HAService("batch", "orcl", new String[] { "orcl1" });
    added.setState(200);
    ds.loadData(added, new String[] { "orcl1", "orcl2" });
    tick(grid, 1, HAServicesListDataSource.PREFERRED_COLUMN);
    // Preferred gives status 1, against 2 for Available above.
    assertEquals(1, added.getInstanceStatus("orcl2"));
    assertEquals(200, added.getState());
  }

  @Test
  public void passwordsStayWithTheirUsersWhenSortedByLock()
  {
    PasswordChangeDataSource ds = new PasswordChangeDataSource(new String[] { "SCOTT", "SYSTEM", "DBSNMP" });
    // SYSTEM is set apart from the other two accounts, so the sort on ACCOUNT_LOCKED moves it to
    // row 0.
    ds.setActLock("SYSTEM", false);
    Grid grid = new SpreadTableExt(ds, ds, null).getGrid();
    // Column 2 holds the password. Before the sort, row 0 is SCOTT and row 1 is SYSTEM.
    type(grid, 0, 2, "tiger");
    type(grid, 1, 2, "manager");

    ds.sortParams(PasswordChangeDataSource.ACCOUNT_LOCKED);
    assertEquals("SYSTEM", ds.getUserName(0));
    // Passwords are looked up by user name, not row, and "scott" in lower case still finds
    // SCOTT's. The grid itself shows only asterisks.
    assertEquals("manager", ds.getPassword("SYSTEM"));
    assertEquals("tiger", ds.getPassword("scott"));
    assertEquals("*******", grid.getValueAt(0, 2));
  }

  @Test
  public void servicesTreeLeavesOutServicesToBeRemoved()
  {
    HAService gone = new HAService("old", "orcl", new String[] { "orcl1" });
    // State 400 marks old for removal, so the tree leaves it out.
    gone.setState(400);
    HATreeServiceDataSource ds = new HATreeServiceDataSource("orcl");
    ds.loadData(new HAService[] { new HAService("oltp", "orcl", null), gone });
    HATreeDeferringRoot root = new HATreeDeferringRoot("orcl", null, ds, new DTreeItemFactory()
    {
      public DTreeItem createItem(DTreeDeferringParent parent, int index)
      {
        return new HATreeServiceItem();
      }
    });
    // Expanding makes the deferring root create its children through the factory above.
    root.setExpanded(true);
    assertEquals(1, root.getChildCount());
    assertEquals("oltp", root.getChildAt(0).getLabel());

    // A service added to the data source appears as a new child after the existing one.
    ds.addItems(new HAService("batch", "orcl", null));
    assertEquals("batch", ((HATreeServiceItem) root.getChildAt(1)).getDataObject().getName());
  }
}
