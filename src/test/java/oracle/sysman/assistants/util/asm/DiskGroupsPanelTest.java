/*
 * Sets up a single-node has install whose ASM instance, +ASM, is recorded as running on this host.
 * It has three disk groups of different sizes and free space, and the shared ASMUtils is
 * initialized before each test. The dialog test opens AvailableDGDialog on its own thread, selects
 * a row and presses OK, then reads the group back with a leading plus. The panel test does all its
 * work in one event-thread task: it ticks groups, sorts by size from the header and reloads. It
 * then checks which groups the panel reports as selected.
 */
package oracle.sysman.assistants.util.asm;

import static org.junit.Assert.assertEquals;

import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.swing.JCheckBox;
import javax.swing.SwingUtilities;
import javax.swing.table.JTableHeader;

import oracle.ewt.grid.Grid;
import oracle.standin.Clusterware;
import oracle.standin.State;
import oracle.sysman.assistants.StandinHome;
import oracle.sysman.assistants.util.Screens;
import oracle.sysman.assistants.util.UIMessageHandler;
import oracle.sysman.assistants.util.hasi.HAUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;

/**
 * The disk groups of the running ASM instance, as the panel and the dialog list them: picked
 * with a click, sorted from the column headers, checked groups kept when the list reloads.
 */
public class DiskGroupsPanelTest
{
  @Rule
  public StandinHome tmp = new StandinHome();

  /** Oracle Restart with a running ASM instance that has three disk groups. */
  @Before
  public void setUp() throws Exception
  {
    String home = tmp.home();
    String node = State.hostname();
    Clusterware.install("has", home, Arrays.asList(node));
    // dbs may not exist in the new home, and FileWriter does not create folders.
    new File(home, "dbs").mkdirs();
    FileWriter init = new FileWriter(new File(home, "dbs/init+ASM.ora"));
    init.write("instance_type=asm\n");
    init.close();
    Properties asm = new Properties();
    // Keyed by node name, so the instance on this host is +ASM.
    asm.setProperty("instance." + node, "+ASM");
    asm.setProperty("oraclehome", home);
    Clusterware.setAsmRunning(asm, node, true);
    Clusterware.save(Clusterware.ASM, "asm", asm);
    // Fields per line are name, redundancy, state, then two sizes. The size sort below follows the
    // fourth field (FRA 4096, DATA 10240, ARCH 30000).
    State.writeLines("asm/diskgroups", Arrays.asList("DATA|EXTERN|MOUNTED|10240|8000",
      "FRA|NORMAL|MOUNTED|4096|4000", "ARCH|HIGH|MOUNTED|30000|1000"));
    HAUtils.getInstance(home);
    // ASMUtils is shared through getASMUtils, so it reads this setup before the panel or dialog
    // asks it for groups.
    ASMUtils.getASMUtils().initialize();
  }

  @Test
  public void dialogReturnsTheGroupClicked() throws Exception
  {
    Screens.needDisplay();
    Frame frame = new Frame();
    final AvailableDGDialog dialog =
      new AvailableDGDialog(new Screens.Context(tmp.home(), new UIMessageHandler(frame, "T")));
    FutureTask<String> chosen = Screens.start(new Callable<String>()
    {
      public String call()
      {
        dialog.setVisible(true);
        return dialog.getSelectedDiskGroup();
      }
    });
    Screens.waitFor(AvailableDGDialog.class);
    final Grid grid = Screens.find(dialog, Grid.class);
    // The rows start in name order.
    assertEquals(Arrays.asList("ARCH", "DATA", "FRA"), names(grid));
    SwingUtilities.invokeAndWait(new Runnable()
    {
      public void run()
      {
        // Selecting a cell in row 1, here the free-space column, ticks that row's selection box.
        grid.changeSelection(1, DiskGroupDataSource.DG_FREE, false, false);
      }
    });
    assertEquals(Boolean.TRUE, grid.getValueAt(1, DiskGroupDataSource.DG_SELECTION));
    Screens.press(dialog, "OK");
    // The dialog returns the chosen group with a + in front.
    assertEquals("+DATA", chosen.get(10, TimeUnit.SECONDS));
    frame.dispose();
  }

  @Test
  public void sortsFromTheHeaderAndKeepsCheckedGroupsOnReload() throws Exception
  {
    final DiskGroupsPanel panel =
      new DiskGroupsPanel(new Screens.Context(tmp.home(), new Screens.Messages()), true, false);
    final List<List<Object>> seen = new ArrayList<List<Object>>();
    // Everything that touches the panel runs inside one invokeAndWait. The names seen are copied
    // out and checked after it returns.
    SwingUtilities.invokeAndWait(new Runnable()
    {
      public void run()
      {
        panel.initialize();
        Grid grid = Screens.find(panel, Grid.class);
        check(grid, "FRA");
        // The first click sorts ascending on the fourth field and the second reverses it, giving
        // ARCH, DATA, FRA.
        clickHeader(grid, DiskGroupDataSource.DG_SIZE);
        seen.add(names(grid));
        clickHeader(grid, DiskGroupDataSource.DG_SIZE);
        seen.add(names(grid));
        check(grid, "ARCH");
        // Reloading rebuilds the rows but must keep both ticked groups, FRA from before the sorts
        // and ARCH from after.
        panel.initialize();
        seen.add(names(grid));
      }
    });
    assertEquals(Arrays.asList("FRA", "DATA", "ARCH"), seen.get(0));
    assertEquals(Arrays.asList("ARCH", "DATA", "FRA"), seen.get(1));
    assertEquals(3, seen.get(2).size());
    // The order of getSelectedDGs is not asserted, so the names are sorted first.
    List<String> checked = new ArrayList<String>(Arrays.asList(panel.getSelectedDGs()));
    Collections.sort(checked);
    assertEquals(Arrays.asList("ARCH", "FRA"), checked);
  }

  private static List<Object> names(Grid grid)
  {
    List<Object> names = new ArrayList<Object>();
    for (int row = 0; row < grid.getRowCount(); row++)
      names.add(grid.getValueAt(row, DiskGroupDataSource.DG_NAME));
    return names;
  }

  /** Ticks the check box of a disk group, as a click on it does. */
  private static void check(Grid grid, String name)
  {
    // The row is looked up by name because the grid order changes after each sort.
    grid.editCellAt(names(grid).indexOf(name), DiskGroupDataSource.DG_SELECTION);
    ((JCheckBox) grid.getEditorComponent()).setSelected(true);
    grid.getCellEditor().stopCellEditing();
  }

  private static void clickHeader(Grid grid, int column)
  {
    JTableHeader header = grid.getTableHeader();
    Rectangle r = header.getHeaderRect(column);
    // The click lands two pixels inside the column's header cell. dispatchEvent delivers it at
    // once on the calling event thread instead of queueing it.
    header.dispatchEvent(new MouseEvent(header, MouseEvent.MOUSE_CLICKED, 0L, 0, r.x + 2, r.y + 2, 1, false));
  }
}
