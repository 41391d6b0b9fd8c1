/*
 * Binds a Customer's name, nested address.city and active flag to Swing controls through a
 * BindingJPanel and checks transfers in both directions: refreshView fills the controls from the
 * bean, and updateModel writes the controls back. The other tests check that updateModel is all or
 * nothing. A setter that throws, a veto listener and an adapter that cannot be read each leave the
 * bean as it was. One test runs a sorted JTable over an AdaptiveModel through a removed and an
 * inserted row. Another replaces a nested object with an equal but distinct copy.
 */
package com.lanladex.ta.aa.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.lanladex.ta.aa.binding.adapters.control.javax_swing_text_JTextComponent_Uni;
import com.lanladex.ta.aa.binding.exceptions.VetoTransferException;
import com.lanladex.ta.aa.binding.interfaces.DataTransferManager;

import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.Before;
import org.junit.Test;

/**
 * A BindingJPanel moves a bean's properties, nested ones included, into the controls
 * AdapterFinder finds for them and back, as one batch transaction.
 */
public class BindingJPanelTest
{
  /**
   * The only setter in these beans that refuses input, so the tests use it to make one property of
   * a batch fail.
   */
  public static class Address
  {
    private String city;
    public String getCity() { return city; }
    public void setCity(String city)
    {
      // An empty string throws IllegalArgumentException here; a null city would fail earlier, with
      // a NullPointerException from length().
      if (city.length() == 0)
        throw new IllegalArgumentException("city required");
      this.city = city;
    }
  }

  public static class Customer
  {
    private String name;
    private boolean active;
    private Address address = new Address();
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public boolean isActive() { return active; }
    public void setActive(boolean active) { this.active = active; }
    public Address getAddress() { return address; }
    public void setAddress(Address address) { this.address = address; }
  }

  /** Phones are equal when their kinds are. */
  public static class Phone
  {
    /**
     * Only kind takes part in equals and hashCode, so two phones with different numbers still
     * count as equal.
     */
    private final String kind;
    private String number;
    public Phone(String kind, String number) { this.kind = kind; this.number = number; }
    public String getNumber() { return number; }
    public void setNumber(String number) { this.number = number; }
    /**
     * This lets the test at the end swap in a copy that equals the old phone but is a different
     * instance.
     */
    public boolean equals(Object o) { return o instanceof Phone && ((Phone) o).kind.equals(kind); }
    public int hashCode() { return kind.hashCode(); }
  }

  public static class Contact
  {
    private Phone phone;
    public Phone getPhone() { return phone; }
    public void setPhone(Phone phone) { this.phone = phone; }
  }

  private BindingJPanel panel;
  private Customer customer;
  private JTextField name;
  private JTextField city;
  private JCheckBox active;

  /**
   * Each test starts with the bean at Ann, Atlanta and inactive. The bindings are set before
   * setModel and refreshView, so the controls already show these values.
   */
  @Before
  public void setUp() throws Exception
  {
    customer = new Customer();
    customer.setName("Ann");
    customer.getAddress().setCity("Atlanta");
    panel = new BindingJPanel();
    name = new JTextField();
    city = new JTextField();
    active = new JCheckBox();
    panel.bind("name", name);
    // A dotted path reaches the city through getAddress(), so the nested Address is read and
    // written in place.
    panel.bind("address.city", city);
    panel.bind("active", active);
    panel.setModel(customer);
    panel.refreshView();
  }

  @Test
  public void movesBeanIntoControlsAndBack() throws Exception
  {
    assertEquals("Ann", name.getText());
    assertEquals("Atlanta", city.getText());
    assertFalse(active.isSelected());

    name.setText("Bob");
    city.setText("Boston");
    active.setSelected(true);
    // Until this call the bean still holds the old values; editing a control alone changes nothing
    // in the model.
    panel.updateModel();

    assertEquals("Bob", customer.getName());
    assertEquals("Boston", customer.getAddress().getCity());
    assertTrue(customer.isActive());
  }

  @Test
  public void failedSetterRollsBackTheWholeBatch() throws Exception
  {
    name.setText("Bob");
    // The name is changed to Bob and the city to an empty string. The city setter throws, and the
    // assertions show that the name change made in the same batch was undone too.
    city.setText("");
    try
    {
      panel.updateModel();
      fail("the empty city must be refused");
    }
    catch (Exception expected)
    {
    }
    assertEquals("Ann", customer.getName());
    assertEquals("Atlanta", customer.getAddress().getCity());
  }

  @Test
  public void vetoLeavesTheModelAlone() throws Exception
  {
    // The listener throws on every update, so updateModel passes the VetoTransferException on
    // before it writes any property.
    panel.addVetoTransferListener(new com.lanladex.ta.aa.binding.interfaces.VetoTransferListener()
    {
      public void vetoableUpdate(DataTransferManager m) throws VetoTransferException
      {
        throw new VetoTransferException("no");
      }
    });
    name.setText("Bob");
    try
    {
      panel.updateModel();
      fail("vetoed");
    }
    catch (VetoTransferException expected)
    {
    }
    assertEquals("Ann", customer.getName());
  }

  /** A control that cannot be read ends the update, so a later rollback restores current values. */
  @Test
  public void unreadableControlEndsTheTransaction() throws Exception
  {
    // This adapter fails to read its control when the text is "?", which stands in for a
    // conversion error. setTarget attaches it to nameField, and bind takes the adapter in place of
    // a control.
    javax_swing_text_JTextComponent_Uni nameAdapter = new javax_swing_text_JTextComponent_Uni()
    {
      public Object getValue()
      {
        if ("?".equals(super.getValue()))
          throw new IllegalArgumentException("cannot convert");
        return super.getValue();
      }
    };
    JTextField nameField = new JTextField();
    JTextField cityField = new JTextField();
    nameAdapter.setTarget(nameField);
    BindingJPanel p = new BindingJPanel();
    p.bind("name", nameAdapter);
    p.bind("address.city", cityField);
    p.setModel(customer);
    p.refreshView();

    // The first update stops while reading the name. The name is then set to Carl directly and the
    // second update fails on the empty city. The name must stay Carl, so the rollback uses the
    // values current when the second update began, not those saved by the first.
    nameField.setText("?");
    try
    {
      p.updateModel();
      fail("the name cannot be read");
    }
    catch (IllegalArgumentException expected)
    {
    }
    customer.setName("Carl");
    p.refreshView();
    cityField.setText("");
    try
    {
      p.updateModel();
      fail("the empty city must be refused");
    }
    catch (Exception expected)
    {
    }
    assertEquals("Carl", customer.getName());
  }

  /** A sorted table over an AdaptiveModel keeps showing every row after one is removed or inserted. */
  @Test
  public void sortedTableFollowsRemovedAndInsertedRows() throws Exception
  {
    // Thirty rows, "item 100" to "item 129", sorted ascending on the only column.
    Vector<Vector<String>> rows = new Vector<Vector<String>>();
    for (int i = 0; i < 30; i++)
    {
      Vector<String> row = new Vector<String>();
      row.add("item " + (100 + i));
      rows.add(row);
    }
    AdaptiveModel model = new AdaptiveModel();
    model.setData(rows);
    JTable table = new JTable(model);
    table.setAutoCreateRowSorter(true);
    table.getRowSorter().toggleSortOrder(0);

    // Removes model row 27; the sorter must drop it from the view, leaving 29 rows.
    model.removeRow(27);
    assertEquals(29, table.getRowCount());

    Vector<String> row = new Vector<String>();
    row.add("item 500");
    // Sorted as text, "item 500" comes after every "item 1.." value, so it must appear in the last
    // view row, 29, not at model position 27.
    model.insertRow(row, 27);
    assertEquals(30, table.getRowCount());
    assertEquals("item 500", table.getValueAt(29, 0));
  }

  /** After the model's nested object is replaced by an equal copy, edits reach the copy. */
  @Test
  public void editsReachAReplacedNestedObject() throws Exception
  {
    Contact contact = new Contact();
    contact.setPhone(new Phone("home", "555-0100"));
    BindingJPanel contactPanel = new BindingJPanel();
    JTextField number = new JTextField();
    contactPanel.bind("phone.number", number);
    contactPanel.setModel(contact);
    contactPanel.refreshView();

    // Replaces the phone with an equal copy. After refreshView, the edit must reach this new
    // instance, which the final assertion reads through getPhone().
    contact.setPhone(new Phone("home", "555-0100"));
    contactPanel.refreshView();
    number.setText("555-0199");
    contactPanel.updateModel();

    assertEquals("555-0199", contact.getPhone().getNumber());
  }
}
