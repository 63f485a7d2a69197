/*
 * Base type of the constant pool entries plus the factory that builds them. pullPoolItem reads one
 * tag byte and passes the same stream to the class for that tag, whose constructor reads the rest
 * of the entry. Field, method, numeric and name-and-type entries run the no-argument constructor
 * implicitly and then set tag, constants, stats and num themselves; the five-argument constructor
 * serves tags with no class of their own, reading nothing further and standing in as an error
 * entry.
 */
import java.io.DataInputStream;
import java.io.IOException;

import javax.swing.tree.DefaultMutableTreeNode;

class PoolItem implements ElementInfo
{
	public static final int CONSTANT_Class = 7;
	public static final int CONSTANT_Fieldref = 9;
	public static final int CONSTANT_Methodref = 10;
	public static final int CONSTANT_String = 8;
	public static final int CONSTANT_Integer = 3;
	public static final int CONSTANT_Float = 4;
	public static final int CONSTANT_Long = 5;
	public static final int CONSTANT_Double = 6;
	public static final int CONSTANT_InterfaceMethodref = 11;
	public static final int CONSTANT_NameAndType = 12;
	public static final int CONSTANT_Utf8 = 1;
	public static final int CONSTANT_Unicode = 2;
	/**
	 * Unknown and Error are negative, outside the 0 to 255 range a tag byte can take, so they
	 * never clash with a tag read from the stream.
	 */
	public static final int CONSTANT_Unknown = -1;
	public static final int CONSTANT_Error = -2;

	protected int tag;
	protected ConstantPoolInfo constants;
	public boolean resolved;
	protected StatusKeeper stats;
	protected int num;
	public boolean basicType;
	protected DefaultMutableTreeNode Description;

	public boolean isDoubleWide()
	{
		// Long and Double entries take two slots in the class file constant pool.
		return ((tag == CONSTANT_Double) || (tag == CONSTANT_Long));
	}

	public PoolItem (ConstantPoolInfo CPool, int ItemTag, DataInputStream in, StatusKeeper sk, int ItemNumber)
	{
		resolved = false;
		basicType = false;
		tag = ItemTag;
		Description = new DefaultMutableTreeNode ("PoolItemError");
		constants = CPool;
		System.out.println ("Error: Unknown constant [" + tag + ']');
		stats = sk;
		num = ItemNumber;
	}

	public PoolItem()
	{
		tag = CONSTANT_Unknown;
		resolved = false;
	}

	public String getUtf8()
	{
		return "";
	}
	
	public String getName()
	{
		switch (tag) {
		case CONSTANT_Utf8:
			return "Utf8";
		case CONSTANT_Methodref:
			return "Methodref";
		case CONSTANT_Fieldref:
			return "Fieldref";
		case CONSTANT_InterfaceMethodref:
			return "InterfaceMethodref";
		case CONSTANT_Class:
			return "Class";
		case CONSTANT_String:
			return "String";
		case CONSTANT_Integer:
			return "Integer";
		case CONSTANT_Float:
			return "Float";
		case CONSTANT_Long:
			return "Long";
		case CONSTANT_Double:
			return "Double";
		case CONSTANT_NameAndType:
			return "NameAndType";
		case CONSTANT_Unknown:
			// This case yields "Unknown-1" with no space, while the default yields, for tag 13,
			// "Unknown 13".
			return "Unknown" + tag;
		case CONSTANT_Error:
			return "Error";
		default:
			return "Unknown " + tag;
		}
	}

	public String getSignature()
	{
		return "NONE";
	}

	public DefaultMutableTreeNode Describe()
	{
		return Description;
	}

	public String toString()
	{
		// A subclass that overrides getName without overriding toString gets that name here as its
		// text.
		return getName();
	}

	public static PoolItem pullPoolItem (ConstantPoolInfo CPool, DataInputStream in, StatusKeeper sk, int ItemNumber)
	{
		int tag;

		try {
			tag = in.readUnsignedByte();
		} catch (IOException e) {
			System.out.println ("poolitem" + e);
			// A failed tag read becomes CONSTANT_Error, which matches no case and so lands in the
			// default branch.
			tag = CONSTANT_Error;
		}
		switch (tag) {
		case CONSTANT_Utf8:
			return new Utf8_info (CPool, tag, in, sk, ItemNumber);
		case CONSTANT_Unicode:
			return new Unicode_info (CPool, tag, in, sk, ItemNumber);
		case CONSTANT_Methodref:
			return new Methodref_info (CPool, tag, in, sk, ItemNumber);
		case CONSTANT_Fieldref:
			return new Fieldref_info (CPool, tag, in, sk, ItemNumber);
		case CONSTANT_InterfaceMethodref:
			return new IMethodref_info (CPool, tag, in, sk, ItemNumber);
		case CONSTANT_Class:
			return new Class_info (CPool, tag, in, sk, ItemNumber);
		case CONSTANT_String:
			return new String_info (CPool, tag, in, sk, ItemNumber);
		case CONSTANT_Integer:
			return new Integer_info (CPool, tag, in, sk, ItemNumber);
		case CONSTANT_Float:
			return new Float_info (CPool, tag, in, sk, ItemNumber);
		case CONSTANT_Long:
			return new Long_info (CPool, tag, in, sk, ItemNumber);
		case CONSTANT_Double:
			return new Double_info (CPool, tag, in, sk, ItemNumber);
		case CONSTANT_NameAndType:
			return new NameAndType_info (CPool, tag, in, sk, ItemNumber);
		default:
			// Tags with no class of their own, CONSTANT_Error included, build a plain PoolItem
			// whose Describe returns the fixed "PoolItemError" node.
			return new PoolItem (CPool, tag, in, sk, ItemNumber);
		}
	}
}
