import java.awt.FileDialog;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.tree.DefaultMutableTreeNode;

/** Contains information about the byte code elements of the program
*/
public class ByteCodeInfo implements ElementInfo {
  /** Primary ByteCode information data
  */
  ConstantPoolInfo constants;
  int code_length;
  /**
   * Shared read cursor into code. Every decode helper advances it past the bytes it consumes, so
   * the helpers must be called in operand order.
   */
  int codepos;
  /**
   * One unsigned byte (0..255) per slot, read with readUnsignedByte. The helpers rebuild
   * multi-byte operands from these values.
   */
  int[] code;
  
  /** Construct the information from the DataInputStream
  @param in The Input stream
 */
  public ByteCodeInfo(ConstantPoolInfo constants,DataInputStream in){
    this.constants=constants;
    try{
      // The length is a 4-byte big-endian signed int from the stream. A negative value is rejected
      // before any array is sized from it.
      code_length=in.readInt();
      if(code_length<0)
        throw new IOException("Invalid byte code length "+code_length);
      // A length field near Integer.MAX_VALUE only costs memory once bytes actually arrive: the
      // buffer starts at no more than 4096 entries and doubles as needed. For example, a length of
      // 10000 grows 4096 -> 8192 -> 10000.
      code=new int[Math.min(code_length,4096)];//Grow as bytes actually arrive
      for(int i=0;i<code_length;i++){
        if(i==code.length)
          code=Arrays.copyOf(code,(int)Math.min((long)code.length*2,code_length));
        code[i]=in.readUnsignedByte();
      }
    }catch(IOException e){
      // A read failure ends the class read, so no partly read code is ever listed.
      throw new ClassFormatError(""+e);
    
    }
  }
  /** Show byte code content
      @return A JTree node with byte code description
  */
  public DefaultMutableTreeNode Describe(){
    DefaultMutableTreeNode item=new DefaultMutableTreeNode("Byte Codes: "+code_length+" bytes");
    // decodeBytes works from this cursor, so it must restart at the first instruction on every
    // call.
    codepos=0;
    // The check uses the array length, which equals code_length once the code is read.
    if(code.length>16384){//Huge methods don't fit in the tree; offer a file dump instead
      JFrame dummy=new JFrame("this");
      dummy.setVisible(false);
      if(JOptionPane.showConfirmDialog(dummy,"The method I am disassembling is longer than 16,384 bytes, and the tree hasn't enough memory.\n\nWould you like me to print the full listing to a file instead?","Insufficient Memory for Disassembly",JOptionPane.YES_NO_OPTION,JOptionPane.QUESTION_MESSAGE)==JOptionPane.YES_OPTION){
        String file=DoFileDialog.GetFileName(dummy, "Save a method dump",FileDialog.SAVE,new SimpleFileFilter("txt","Save a method dump"));
        // An empty name from the dialog means no file was chosen, so nothing is written.
        if(!file.equals("")){//Permission to write granted
          try(FileOutputStream outfile=new FileOutputStream(file)){
            DataOutputStream out=new DataOutputStream(new BufferedOutputStream(outfile));
            // Each instruction is written on its own line with CRLF endings, in UTF-8.
            while(codepos<code.length)
              out.write((decodeBytes()+"\r\n").getBytes("UTF-8"));           
            out.flush();
          }catch(IOException e){
            e.printStackTrace();
            JOptionPane.showMessageDialog(dummy,"Could not write the method dump to \""+file+"\":\n"+e,"Method Dump Failed",JOptionPane.ERROR_MESSAGE);
          }
          // The file dump consumed the cursor. Rewinding lets the tree below still show the
          // first 16K.
          codepos=0;
        }
      }
      dummy.dispose();
    }
    while(codepos<code.length){
      // The test runs before each instruction, so an instruction starting at offset 16384 is still
      // shown. Anything starting later is replaced by one marker node.
      if(codepos<=16384)
        item.add(new DefaultMutableTreeNode(decodeBytes()));
      else{
        item.add(new DefaultMutableTreeNode("Method too large--bytes after 16K ignored."));
        break;
      }
    }
    return(item);
  }
  /** Decode a single bytecode statement
      @return A String description of the statement pointed to by code[codepos], and advance codepos
  */
  protected String decodeBytes(){
    StringBuffer ret=new StringBuffer();
    ret.append(codepos+" ");
    try{
    switch(code[codepos++]){//Get the opcode and case it
      case 0x00:{//nop
        ret.append("nop\t\t\t\t\tNo operation");
        break;//nop
      }
      case 0x01:{//aconst_null
        ret.append("aconst_null\t\t\tPush Null Object");
        break;//aconst_null
      }
      case 0x02:{//iconst_m1
        ret.append("iconst_m1\t\t\t  Push -1");
        break;//iconst_m1
      }
      case 0x03:{//iconst_0
        ret.append("iconst_0\t\t\t   Push 0");
        break;//iconst_0
      }
      case 0x04:{//iconst_1
        ret.append("iconst_1\t\t\t   Push 1");
        break;//iconst_1
      }
      case 0x05:{//iconst_2
        ret.append("iconst_2\t\t\t   Push 2");
        break;//iconst_2
      }
      case 0x06:{//iconst_3
        ret.append("iconst_3\t\t\t   Push 3");
        break;//iconst_3
      }
      case 0x07:{//iconst_4
        ret.append("iconst_4\t\t\t   Push 4");
        break;//iconst_4
      }
      case 0x08:{//iconst_5
        ret.append("iconst_5\t\t\t   Push 5");
        break;//iconst_5
      }
      case 0x09:{//lconst_0
        ret.append("lconst_0\t\t\t   Push 0L");
        break;//lconst_0
      }
      case 0x0A:{//lconst_1
        ret.append("lconst_1\t\t\t   Push 1L");
        break;//lconst_1
      }
      case 0x0B:{//fconst_0
        ret.append("fconst_0\t\t\t   Push 0.0");
        break;//fconst_0
      }
      case 0x0C:{//fconst_1
        ret.append("fconst_1\t\t\t   Push 1.0");
        break;//fconst_1
      }
      case 0x0D:{//fconst_2
        ret.append("fconst_2\t\t\t   Push 2.0");
        break;//fconst_2
      }
      case 0x0E:{//dconst_0
        ret.append("dconst_0\t\t\t   Push 0.0 (double)");
        break;//dconst_0
      }
      case 0x0F:{//dconst_1
        ret.append("dconst_1\t\t\t   Push 1.0 (double)");
        break;//dconst_1
      }
      case 0x10:{//bipush
        ret.append("bipush "+(byte)code[codepos++]+"\t\t\t Push One-Byte Signed Integer");
        break;//bipush
      }
      case 0x11:{//sipush
        ret.append("sipush "+(short)(code[codepos++]*256+code[codepos++])+"\t\t\t Push Two-Byte Signed Integer");
        break;//sipush
      }
      case 0x12:{//ldc1
        ret.append("ldc1"+poolIndex(1)+"\t\t\t   Push Item From Constant Pool (8 bit index)");
        break;//ldc1
      }
      case 0x13:{//ldc2
        ret.append("ldc2"+poolIndex(2)+"\t\t\t   Push Item From Constant Pool (16 bit index)");
        break;//ldc2
      }
      case 0x14:{//ldc2w
        ret.append("ldc2w"+poolIndex(2)+"\t\t\t  Push Long or Double from Constant Pool (16 bit index)");
        break;//ldc2w
      }
      case 0x15:{//iload
        ret.append(new StringBuffer("iload").append(enumBytes(1)).append("\t\t\t  Push contents of vars[").append(code[codepos-1]) .append(']').toString());
        break;//iload
      }
      case 0x16:{//lload
        ret.append("lload"+enumBytes(1)+"\t\t\t  Push Long from vars["+code[codepos-1]+"] & vars["+(code[codepos-1]+1)+']');
        break;//lload
      }
      case 0x17:{//fload
        ret.append("fload"+enumBytes(1)+"\t\t\t  Push Float from vars["+code[codepos-1]+']');
        break;//fload
      }
      case 0x18:{//dload
        ret.append("dload"+enumBytes(1)+"\t\t\t  Push Double from vars["+code[codepos-1]+"] & vars["+(code[codepos-1]+1)+']');
        break;//dload
      }
      case 0x19:{//aload
        ret.append("aload"+enumBytes(1)+"\t\t\t  Push Object from vars["+code[codepos-1]+']');
        break;//aload
      }
      case 0x1A:{//iload_0
        ret.append("iload_0\t\t\t\tPush Integer from vars[0] (this pointer)");
        break;//iload_0
      }
      case 0x1B:{//iload_1
        ret.append("iload_1\t\t\t\tPush Integer from vars[1]");
        break;//iload_1
      }
      case 0x1C:{//iload_2
        ret.append("iload_2\t\t\t\tPush Integer from vars[2]");
        break;//iload_2
      }
      case 0x1D:{//iload_3
        ret.append("iload_3\t\t\t\tPush Integer from vars[3]");
        break;//iload_3
      }
      case 0x1E:{//lload_0
        ret.append("lload_0\t\t\t\tPush Long from vars[0] & vars[1]");
        break;//lload_0
      }
      case 0x1F:{//lload_1
        ret.append("lload_1\t\t\t\tPush Long from vars[1] & vars[2]");
        break;//lload_1
      }
      case 0x20:{//lload_2
        ret.append("lload_2\t\t\t\tPush Long from vars[2] & vars[3]");
        break;//lload_2
      }
      case 0x21:{//lload_3
        ret.append("lload_3\t\t\t\tPush Long from vars[3] & vars[4]");
        break;//lload_3
      }
      case 0x22:{//fload_0
        ret.append("fload_0\t\t\t\tPush Float from vars[0]");
        break;//fload_0
      }
      case 0x23:{//fload_1
        ret.append("fload_1\t\t\t\tPush Float from vars[1]");
        break;//fload_1
      }
      case 0x24:{//fload_2
        ret.append("fload_2\t\t\t\tPush Float from vars[2]");
        break;//fload_2
      }
      case 0x25:{//fload_3
        ret.append("fload_3\t\t\t\tPush Float from vars[3]");
        break;//fload_3
      }
      case 0x26:{//dload_0
        ret.append("dload_0\t\t\t\tPush Double from vars[0] & vars[1]");
        break;//dload_0
      }
      case 0x27:{//dload_1
        ret.append("dload_1\t\t\t\tPush Double from vars[1] & vars[2]");
        break;//dload_1
      }
      case 0x28:{//dload_2
        ret.append("dload_2\t\t\t\tPush Double from vars[2] & vars[3]");
        break;//dload_2
      }
      case 0x29:{//dload_3
        ret.append("dload_3\t\t\t\tPush Double from vars[3] & vars[4]");
        break;//dload_3
      }
      case 0x2A:{//aload_0
        ret.append("aload_0\t\t\t\tPush Object from vars[0] (this)");
        break;//aload_0
      }
      case 0x2B:{//aload_1
        ret.append("aload_1\t\t\t\tPush Object from vars[1]");
        break;//aload_1
      }
      case 0x2C:{//aload_2
        ret.append("aload_2\t\t\t\tPush Object from vars[2]");
        break;//aload_2
      }
      case 0x2D:{//aload_3
        ret.append("aload_3\t\t\t\tPush Object from vars[3]");
        break;//aload_3
      }
      case 0x2E:{//iaload
        ret.append("iaload\t\t\t\t Push Integer from array on stack");
        break;//iaload
      }
      case 0x2F:{//laload
        ret.append("laload\t\t\t\t Push long from array on stack");
        break;//laload
      }
      case 0x30:{//faload
        ret.append("faload\t\t\t\t Push Float from array on stack");
        break;//faload
      }
      case 0x31:{//daload
        ret.append("daload\t\t\t\t Push Double from array on stack");
        break;//daload
      }
      case 0x32:{//aaload
        ret.append("aaload\t\t\t\t Push Object from array on stack");
        break;//aaload
      }
      case 0x33:{//baload
        ret.append("baload\t\t\t\t Push Byte from array on stack");
        break;//baload
      }
      case 0x34:{//caload
        ret.append("caload\t\t\t\t Push Char from array on stack");
        break;//caload
      }
      case 0x35:{//saload
        ret.append("saload\t\t\t\t Push Short from array on stack");
        break;//saload
      }
      case 0x36:{//istore
        ret.append("istore"+enumBytes(1)+"\t\t\t Store Integer on stack into vars["+code[codepos-1]+']');
        break;//istore
      }
      case 0x37:{//lstore
        ret.append("lstore"+enumBytes(1)+"\t\t\t Store Long on stack into vars["+code[codepos-1]+']');
        break;//lstore
      }
      case 0x38:{//fstore
        ret.append("fstore"+enumBytes(1)+"\t\t\t Store Float on stack into vars["+code[codepos-1]+']');
        break;//fstore
      }
      case 0x39:{//dstore
        ret.append("dstore"+enumBytes(1)+"\t\t\t Store Double on stack into vars["+code[codepos-1]+"] & vars["+(code[codepos-1]+1)+']');
        break;//dstore
      }
      case 0x3A:{//astore
        ret.append("astore"+enumBytes(1)+"\t\t\t Store Object on stack into vars["+code[codepos-1]+']');
        break;//astore
      }
      case 0x3B:{//istore_0
        ret.append("istore_0\t\t\t   Store Integer on stack into vars[0]");
        break;//istore_0
      }
      case 0x3C:{//istore_1
        ret.append("istore_1\t\t\t   Store Integer on stack into vars[1]");
        break;//istore_1
      }
      case 0x3D:{//istore_2
        ret.append("istore_2\t\t\t   Store Integer on stack into vars[2]");
        break;//istore_2
      }
      case 0x3E:{//istore_3
        ret.append("istore_3\t\t\t   Store Integer on stack into vars[3]");
        break;//istore_3
      }
      case 0x3F:{//lstore_0
        ret.append("lstore_0\t\t\t   Store Long on stack into vars[0] & vars[1]");
        break;//lstore_0
      }
      case 0x40:{//lstore_1
        ret.append("lstore_1\t\t\t   Store Long on stack into vars[1] & vars[2]");
        break;//lstore_1
      }
      case 0x41:{//lstore_2
        ret.append("lstore_2\t\t\t   Store Long on stack into vars[2] & vars[3]");
        break;//lstore_2
      }
      case 0x42:{//lstore_3
        ret.append("lstore_3\t\t\t   Store Long on stack into vars[3] & vars[4]");
        break;//lstore_3
      }
      case 0x43:{//fstore_0
        ret.append("fstore_0\t\t\t   Store Float on stack into vars[0]");
        break;//fstore_0
      }
      case 0x44:{//fstore_1
        ret.append("fstore_1\t\t\t   Store Float on stack into vars[1]");
        break;//fstore_1
      }
      case 0x45:{//fstore_2
        ret.append("fstore_2\t\t\t   Store Float on stack into vars[2]");
        break;//fstore_2
      }
      case 0x46:{//fstore_3
        ret.append("fstore_3\t\t\t   Store Float on stack into vars[3]");
        break;//fstore_3
      }
      case 0x47:{//dstore_0
        ret.append("dstore_0\t\t\t   Store Double on stack into vars[0] & vars[1]");
        break;//dstore_0
      }
      case 0x48:{//dstore_1
        ret.append("dstore_1\t\t\t   Store Double on stack into vars[1] & vars[2]");
        break;//dstore_1
      }
      case 0x49:{//dstore_2
        ret.append("dstore_2\t\t\t   Store Double on stack into vars[2] & vars[3]");
        break;//dstore_2
      }
      case 0x4A:{//dstore_3
        ret.append("dstore_3\t\t\t   Store Double on stack into vars[3] & vars[4]");
        break;//dstore_3
      }
      case 0x4B:{//astore_0
        ret.append("astore_0\t\t\t   Store Object on stack into vars[0]");
        break;//astore_0
      }
      case 0x4C:{//astore_1
        ret.append("astore_1\t\t\t   Store Object on stack into vars[1]");
        break;//astore_1
      }
      case 0x4D:{//astore_2
        ret.append("astore_2\t\t\t   Store Object on stack into vars[2]");
        break;//astore_2
      }
      case 0x4E:{//astore_3
        ret.append("astore_3\t\t\t   Store Object on stack into vars[3]");
        break;//astore_3
      }
      case 0x4F:{//iastore
        ret.append("iastore\t\t\t\tStore Integer on stack into array on stack");
        break;//iastore
      }
      case 0x50:{//lastore
        ret.append("lastore\t\t\t\tStore Long on stack into array on stack");
        break;//lastore
      }
      case 0x51:{//fastore
        ret.append("fastore\t\t\t\tStore Float on stack into array on stack");
        break;//fastore
      }
      case 0x52:{//dastore
        ret.append("dastore\t\t\t\tStore Double on stack into array on stack");
        break;//dastore
      }
      case 0x53:{//aastore
        ret.append("aastore\t\t\t\tStore Object on stack into array on stack");
        break;//aastore
      }
      case 0x54:{//bastore
        ret.append("bastore\t\t\t\tStore Byte on stack into array on stack");
        break;//bastore
      }
      case 0x55:{//castore
        ret.append("castore\t\t\t\tStore Char on stack into array on stack");
        break;//castore
      }
      case 0x56:{//sastore
        ret.append("sastore\t\t\t\tStore Short on stack into array on stack");
        break;//sastore
      }
      case 0x57:{//pop
        ret.append("pop\t\t\t\t\tRemove top stack element");
        break;//pop
      }
      case 0x58:{//pop2
        ret.append("pop2\t\t\t\t   Remove top two stack elements");
        break;//pop2
      }
      case 0x59:{//dup
        ret.append("dup\t\t\t\t\tInsert a copy of top stack element at stack[top]");
        break;//dup
      }
      case 0x5A:{//dup_x1
        ret.append("dup_x1\t\t\t\t Insert a copy of top stack element at stack[top - 1]");
        break;//dup_x1
      }
      case 0x5B:{//dup_x2
        ret.append("dup_x2\t\t\t\t Insert a copy of top stack element at stack[top - 2]");
        break;//dup_x2
      }
      case 0x5C:{//dup2
        ret.append("dup2\t\t\t\t   Insert a copy of top two stack elements at stack[top]");
        break;//dup2
      }
      case 0x5D:{//dup2_x1
        ret.append("dup2_x1\t\t\t\tInsert a copy of top two stack elements at stack[top - 1]");
        break;//dup2_x1
      }
      case 0x5E:{//dup2_x2
        ret.append("dup2_x2\t\t\t\tInsert a copy of top two stack elements at stack[top - 2]");
        break;//dup2_x2
      }
      case 0x5F:{//swap
        ret.append("swap\t\t\t\t   Swap top two stack elements");
        break;//swap
      }
      case 0x60:{//iadd
        ret.append("iadd\t\t\t\t   Add top two stack integers");
        break;//iadd
      }
      case 0x61:{//ladd
        ret.append("ladd\t\t\t\t   Add top two stack longs");
        break;//ladd
      }
      case 0x62:{//fadd
        ret.append("fadd\t\t\t\t   Add top two stack floats");
        break;//fadd
      }
      case 0x63:{//dadd
        ret.append("dadd\t\t\t\t   Add top two stack doubles");
        break;//dadd
      }
      case 0x64:{//isub
        ret.append("isub\t\t\t\t   Subtract top two stack integers");
        break;//isub
      }
      case 0x65:{//lsub
        ret.append("lsub\t\t\t\t   Subtract top two stack longs");
        break;//lsub
      }
      case 0x66:{//fsub
        ret.append("fsub\t\t\t\t   Subtract top two stack floats");
        break;//fsub
      }
      case 0x67:{//dsub
        ret.append("dsub\t\t\t\t   Subtract top two stack doubles");
        break;//dsub
      }
      case 0x68:{//imul
        ret.append("imul\t\t\t\t   Multiply top two stack integers");
        break;//imul
      }
      case 0x69:{//lmul
        ret.append("lmul\t\t\t\t   Multiply top two stack longs");
        break;//lmul
      }
      case 0x6A:{//fmul
        ret.append("fmul\t\t\t\t   Multiply top two stack floats");
        break;//fmul
      }
      case 0x6B:{//dmul
        ret.append("dmul\t\t\t\t   Multiply top two stack doubles");
        break;//dmul
      }
      case 0x6C:{//idiv
        ret.append("idiv\t\t\t\t   Divide top two stack integers");
        break;//idiv
      }
      case 0x6D:{//ldiv
        ret.append("ldiv\t\t\t\t   Divide top two stack longs");
        break;//ldiv
      }
      case 0x6E:{//fdiv
        ret.append("fdiv\t\t\t\t   Divide top two stack floats");
        break;//fdiv
      }
      case 0x6F:{//ddiv
        ret.append("ddiv\t\t\t\t   Divide top two stack doubles");
        break;//ddiv
      }
      case 0x70:{//irem
        ret.append("irem\t\t\t\t   Remainder of top two stack integers");
        break;//irem
      }
      case 0x71:{//lrem
        ret.append("lrem\t\t\t\t   Remainder of top two stack longs");
        break;//lrem
      }
      case 0x72:{//frem
        ret.append("frem\t\t\t\t   Remainder of top two stack floats");
        break;//frem
      }
      case 0x73:{//drem
        ret.append("drem\t\t\t\t   Remainder of top two stack doubles");
        break;//drem
      }
      case 0x74:{//ineg
        ret.append("ineg\t\t\t\t   Negate top stack integer");
        break;//ineg
      }
      case 0x75:{//lneg
        ret.append("lneg\t\t\t\t   Negate top stack long");
        break;//lneg
      }
      case 0x76:{//fneg
        ret.append("fneg\t\t\t\t   Negate top stack float");
        break;//fneg
      }
      case 0x77:{//dneg
        ret.append("dneg\t\t\t\t   Negate top stack double");
        break;//dneg
      }
      case 0x78:{//ishl
        ret.append("ishl\t\t\t\t   Shift left stack integer by stack top bits");
        break;//ishl
      }
      case 0x79:{//lshl
        ret.append("lshl\t\t\t\t   Shift left stack long by stack top bits");
        break;//lshl
      }
      case 0x7A:{//ishr
        ret.append("ishr\t\t\t\t   Shift right stack integer by stack top bits");
        break;//ishr
      }
      case 0x7B:{//lshr
        ret.append("lshr\t\t\t\t   Shift right stack long by stack top bits");
        break;//lshr
      }
      case 0x7C:{//iushr
        ret.append("iushr\t\t\t\t  Unsigned right integer shift by stack top bits");
        break;//iushr
      }
      case 0x7D:{//lushr
        ret.append("lushr\t\t\t\t  Unsigned right long shift by stack top bits");
        break;//lushr
      }
      case 0x7E:{//iand
        ret.append("iand\t\t\t\t   Logical AND of top two stack integers");
        break;//iand
      }
      case 0x7F:{//land
        ret.append("land\t\t\t\t   Logical AND of top two stack longs");
        break;//land
      }
      case 0x80:{//ior
        ret.append("ior\t\t\t\t\tLogical OR of top two stack integers");
        break;//ior
      }
      case 0x81:{//lor
        ret.append("lor\t\t\t\t\tLogical OR of top two stack longs");
        break;//lor
      }
      case 0x82:{//ixor
        ret.append("ixor\t\t\t\t   Logical XOR of top two stack integers");
        break;//ixor
      }
      case 0x83:{//lxor
        ret.append("lxor\t\t\t\t   Logical XOR of top two stack longs");
        break;//lxor
      }
      case 0x84:{//iinc
        // Java evaluates the parts left to right. enumBytes reads the variable index, then the cast
        // reads the increment as a signed byte; codepos-2 and codepos-1 then point back at those
        // two bytes. For example, bytes 3, 0xFF show as "iinc 3 -1".
        ret.append("iinc"+enumBytes(1)+' '+(byte)code[codepos++]+"\t\t   Increment vars["+code[codepos-2]+"] by "+(byte)code[codepos-1]);
        break;//iinc
      }
      case 0x85:{//i2l
        ret.append("i2l\t\t\t\t\tConvert stack integer to long");
        break;//i2l
      }
      case 0x86:{//i2f
        ret.append("i2f\t\t\t\t\tConvert stack integer to float");
        break;//i2f
      }
      case 0x87:{//i2d
        ret.append("i2d\t\t\t\t\tConvert stack integer to double");
        break;//i2d
      }
      case 0x88:{//l2i
        ret.append("l2i\t\t\t\t\tConvert stack long to integer");
        break;//l2i
      }
      case 0x89:{//l2f
        ret.append("l2f\t\t\t\t\tConvert stack long to float");
        break;//l2f
      }
      case 0x8A:{//l2d
        ret.append("l2d\t\t\t\t\tConvert stack long to double");
        break;//l2d
      }
      case 0x8B:{//f2i
        ret.append("f2i\t\t\t\t\tConvert stack float to integer");
        break;//f2i
      }
      case 0x8C:{//f2l
        ret.append("f2l\t\t\t\t\tConvert stack float to long");
        break;//f2l
      }
      case 0x8D:{//f2d
        ret.append("f2d\t\t\t\t\tConvert stack float to double");
        break;//f2d
      }
      case 0x8E:{//d2i
        ret.append("d2i\t\t\t\t\tConvert stack double to integer");
        break;//d2i
      }
      case 0x8F:{//d2l
        ret.append("d2l\t\t\t\t\tConvert stack double to long");
        break;//d2l
      }
      case 0x90:{//d2f
        ret.append("d2f\t\t\t\t\tConvert stack double to float");
        break;//d2f
      }
      case 0x91:{//int2byte
        ret.append("int2byte\t\t\t   Convert stack integer to byte");
        break;//int2byte
      }
      case 0x92:{//int2char
        ret.append("int2char\t\t\t   Convert stack integer to char");
        break;//int2char
      }
      case 0x93:{//int2short
        ret.append("int2short\t\t\t  Convert stack integer to short");
        break;//int2short
      }
      case 0x94:{//lcmp
        ret.append("lcmp\t\t\t\t   Compare top two longs");
        break;//lcmp
      }
      case 0x95:{//fcmpl
        ret.append("fcmpl\t\t\t\t  Compare top two floats (-1 on NaN)");
        break;//fcmpl
      }
      case 0x96:{//fcmpg
        ret.append("fcmpg\t\t\t\t  Compare top two floats (1 on NaN)");
        break;//fcmpg
      }
      case 0x97:{//dcmpl
        ret.append("dcmpl\t\t\t\t  Compare top two doubles (-1 on NaN)");
        break;//dcmpl
      }
      case 0x98:{//dcmpg
        ret.append("dcmpg\t\t\t\t  Compare top two doubles (1 on NaN)");
        break;//dcmpg
      }
      case 0x99:{//ifeq
        ret.append("ifeq"+branchLocation()+"\t\t\t   Branch if stack top equals zero");
        break;//ifeq
      }
      case 0x9A:{//ifne
        ret.append("ifne"+branchLocation()+"\t\t\t   Branch if stack top not equal zero");
        break;//ifne
      }
      case 0x9B:{//iflt
        ret.append("iflt"+branchLocation()+"\t\t\t   Branch if stack top less than zero");
        break;//iflt
      }
      case 0x9C:{//ifge
        ret.append("ifge"+branchLocation()+"\t\t\t   Branch if stack top greater than or equal to zero");
        break;//ifge
      }
      case 0x9D:{//ifgt
        ret.append("ifgt"+branchLocation()+"\t\t\t   Branch if stack top greater than zero");
        break;//ifgt
      }
      case 0x9E:{//ifle
        ret.append("ifle"+branchLocation()+"\t\t\t   Branch if stack top less than or equal to zero");
        break;//ifle
      }
      case 0x9F:{//if_icmpeq
        ret.append("if_icmpeq"+branchLocation()+"\t\t  Branch if top two stack integers are equal");
        break;//if_icmpeq
      }
      case 0xA0:{//if_icmpne
        ret.append("if_icmpne"+branchLocation()+"\t\t  Branch if top two stack integers are not equal");
        break;//if_icmpne
      }
      case 0xA1:{//if_icmplt
        ret.append("if_icmplt"+branchLocation()+"\t\t  Branch if top two stack integers are less than");
        break;//if_icmplt
      }
      case 0xA2:{//if_icmpge
        ret.append("if_icmpge"+branchLocation()+"\t\t  Branch if top two stack integers are greater than or equal");
        break;//if_icmpge
      }
      case 0xA3:{//if_icmpgt
        ret.append("if_icmpgt"+branchLocation()+"\t\t  Branch if top two stack integers are greater than");
        break;//if_icmpgt
      }
      case 0xA4:{//if_icmple
        ret.append("if_icmple"+branchLocation()+"\t\t  Branch if top two stack integers less than or equal");
        break;//if_icmple
      }
      case 0xA5:{//if_acmpeq
        ret.append("if_acmpeq"+branchLocation()+"\t\t  Branch if top two stack objects are equal");
        break;//if_acmpeq
      }
      case 0xA6:{//if_acmpne
        ret.append("if_acmpne"+branchLocation()+"\t\t  Branch if top two stack objects are not equal");
        break;//if_acmpne
      }
      case 0xA7:{//goto
        ret.append("goto"+branchLocation());
        break;//goto
      }
      case 0xA8:{//jsr
        ret.append("jsr "+branchLocation()+"\t\t\t   Execute subroutine");
        break;//jsr
      }
      case 0xA9:{//ret
        ret.append("ret"+enumBytes(1)+"\t\t\t\tReturn from subroutine (return address stored in vars["+code[codepos-1]+']');
        break;//ret
      }
      case 0xAA:{//tableswitch
        ret.append("tableswitch");
        while(codepos%4!=0)codepos++;
        ret.append(" default:"+enumDwords(1));
        int lo=getDword();
        // high - low + 1 is computed in long so that extreme bounds cannot overflow. For example,
        // low = -2147483648 and high = 2147483647 give 4294967296.
        long count=(long)getDword()-lo+1;
        // A negative count, or one whose 4-byte entries would not fit in the remaining bytes, ends
        // decoding of this method by moving the cursor to the end. Otherwise the jump offsets are
        // skipped without being listed.
        if(count<0||count>(code.length-codepos)/4)
          codepos=code.length;
        else
          codepos+=(int)count*4;
        break;//tableswitch
      }
      case 0xAB:{//lookupswitch
        ret.append("lookupswitch");
        while(codepos%4!=0)codepos++;
        ret.append(" default:"+enumDwords(1));
        int count=getDword();
        // Comparing count against the remaining bytes divided by 8 avoids overflow in count*8. An
        // impossible count ends decoding of the method.
        if(count<0||count>(code.length-codepos)/8)
          codepos=code.length;
        else
          codepos+=count*8;//Each entry is a match/offset pair
        break;//lookupswitch
      }
      case 0xAC:{//ireturn
        ret.append("ireturn\t\t\t\tReturn Integer on stack top");
        break;//ireturn
      }
      case 0xAD:{//lreturn
        ret.append("lreturn\t\t\t\tReturn Long on stack top");
        break;//lreturn
      }
      case 0xAE:{//freturn
        ret.append("freturn\t\t\t\tReturn Float on stack top");
        break;//freturn
      }
      case 0xAF:{//dreturn
        ret.append("dreturn\t\t\t\tReturn Double on stack top");
        break;//dreturn
      }
      case 0xB0:{//areturn
        ret.append("areturn\t\t\t\tReturn Object on stack top");
        break;//areturn
      }
      case 0xB1:{//return
        ret.append("return\t\t\t\t Return w/o object");
        break;//return
      }
      case 0xB2:{//getstatic
        ret.append("getstatic"+poolIndex(2)+"\t\t  Push contents of static field");
        break;//getstatic
      }
      case 0xB3:{//putstatic
        ret.append("putstatic"+poolIndex(2)+"\t\t   Store stack top into static field");
        break;//putstatic
      }
      case 0xB4:{//getfield
        ret.append("getfield"+poolIndex(2)+"\t\t\tPush contents of field");
        break;//getfield
      }
      case 0xB5:{//putfield
        ret.append("putfield"+poolIndex(2)+"\t\t\tStore stack top into field");
        break;//putfield
      }
      case 0xB6:{//invokevirtual
        ret.append("invokevirtual"+poolIndex(2));
        break;//invokevirtual
      }
      case 0xB7:{//invokenonvirtual
        ret.append("invokenonvirtual"+poolIndex(2));
        break;//invokenonvirtual
      }
      case 0xB8:{//invokestatic
        ret.append("invokestatic"+poolIndex(2));
        break;//invokestatic
      }
      case 0xB9:{//invokeinterface
        ret.append("invokeinterface"+poolIndex(2));
        // The first byte after the pool index is shown as-is. The byte after it is skipped without
        // being shown.
        ret.append(enumBytes(1));
        codepos++;//Skip zero
        break;//invokeinterface
      }
      case 0xBA:{//newfromname
        ret.append("newfromname\t\t\tCreate a new Object using name on stack top");
        break;//newfromname
      }
      case 0xBB:{//new
        ret.append("new"+poolIndex(2)+"\t\t\t   Create a new Object on stack top");
        break;//new
      }
      case 0xBC:{//newarray
        ret.append("newarray"+enumBytes(1)+"\t\t   Create a new array of type "+code[codepos-1]);
        break;//newarray
      }
      case 0xBD:{//anewarray
        ret.append("anewarray"+poolIndex(2)+"\t\t\tAllocate a new array of Objects");
        break;//anewarray
      }
      case 0xBE:{//arraylength
        ret.append("arraylength\t\t\tGet length of array on stack top");
        break;//arraylength
      }
      case 0xBF:{//athrow
        ret.append("athrow\t\t\t\t Throw exception at stack top");
        break;//athrow
      }
      case 0xC0:{//checkcast
        ret.append("checkcast"+poolIndex(2)+"\t\t  Verify cast against stack top Object");
        break;//checkcast
      }
      case 0xC1:{//instanceof
        ret.append("instanceof"+poolIndex(2)+"\t\t Check instance of stack top Object");
        break;//instanceof
      }
      case 0xC2:{//monitorenter
        ret.append("monitorenter\t\t   Enter Thread Monitor");
        break;//monitorenter
      }
      case 0xC3:{//monitorexit
        ret.append("monitorexit\t\t\tExit Thread Monitor");
        break;//monitorexit
      }
      case 0xC4:{//wide
        // The modified opcode is shown as its number, then its 16-bit index and, for iinc (0x84),
        // its signed 16-bit constant, so the listing goes on at the next instruction.
        ret.append("wide"+enumBytes(1)+enumWords(1)+(code[codepos-3]==0x84?" "+(short)(code[codepos++]*256+code[codepos++]):"")+"\t\t   Modified instruction uses a 16 bit index");
        break;//wide
      }
      case 0xC5:{//multianewarray
        ret.append("multianewarray"+poolIndex(2)+enumBytes(1)+" Allocate a multi dimensional array of dimension "+code[codepos-1]);
        break;//multianewarray
      }
      case 0xC6:{//ifnull
        ret.append("ifnull"+branchLocation()+"\t\t\t Branch if stack top is NULL");
        break;//ifnull
      }
      case 0xC7:{//ifnonnull
        ret.append("ifnonnull"+branchLocation()+"\t\t  Branch if stack top is not NULL");
        break;//ifnonnull
      }
      case 0xC8:{//goto_w
        ret.append("goto_w"+wbranchLocation());
        break;//goto_w
      }
      case 0xC9:{//jsr_w
        ret.append("jsr_w"+wbranchLocation());
        break;//jsr_w
      }
      case 0xCA:{//breakpoint
        ret.append("breakpoint");
        break;//breakpoint
      }
      case 0xD1:{//ret_w
        ret.append("ret_w"+enumWords(1));
        break;//ret_w
      }
      default:{//Unknown opcode
        // The opcode was already consumed, so it sits at codepos-1. Unknown opcodes advance by one
        // byte only.
        ret.append("Unknown Byte Code "+code[codepos-1]);
        break;//default
      }
    }
    }catch(ArrayIndexOutOfBoundsException e){//Operands run past the end of the code
      ret.append(" <truncated instruction>");
      codepos=code.length;
    }
    return(ret.toString());
  }
  /** Enumerate bytes within the script
    @param count The number of bytes to enumerate
    @return A string containing enumerated bytes
  */
  protected String enumBytes(int count){
    // Each byte is shown as an unsigned value from 0 to 255.
    StringBuffer ret=new StringBuffer();
    while(count!=0){
      ret.append(" "+code[codepos++]);
      count--;
    }
    return(ret.toString());
  }
  /** Enumerate words within the script (16-bit integers)
    @param count The number of words to enumerate
    @return A string containing enumerated words
  */
  protected String enumWords(int count){
    StringBuffer ret=new StringBuffer();
    while(count!=0){
      // Big-endian and unsigned, so 0xFF 0xFF shows as 65535, not -1. This reads two bytes from
      // the array directly and relies on the caller's catch when it runs off the end.
      int num=code[codepos]*256+code[codepos+1];
      ret.append(" "+num);
      codepos+=2;
      count--;
    }
    return(ret.toString());
  }
  /** Enumerate dwords within the script (32-bit integers)
    @param count The number of dwords to enumerate
    @return A string containing enumerated dwords
  */
  protected String enumDwords(int count){
    StringBuffer ret=new StringBuffer();
    while(count!=0){
      int num=0;
      // Big-endian. int arithmetic wraps, so the result equals the signed 32-bit value. For
      // example, FF FF FF FE gives -2.
      num=(num*256+code[codepos])*256+code[codepos+1];
      num=(num*256+code[codepos+2])*256+code[codepos+3];
      ret.append(" "+num);
      codepos+=4;
      count--;
    }
    return(ret.toString());
  }
  /** Simply obtain the dword at code[codepos]
    @return The dword value
  */  
  protected int getDword(){
    // Same big-endian signed 32-bit assembly as enumDwords, but the value is returned for
    // arithmetic instead of text.
    int num=0;
    num=(num*256+code[codepos])*256+code[codepos+1];
    num=(num*256+code[codepos+2])*256+code[codepos+3];
    codepos+=4;
    return(num);
  }  
  /** Print a description of a constant pool entry
      @param count The number of bytes to enumerate
      @return A String containing the entry description
  */
  protected String poolIndex(int count){
    StringBuffer ret=new StringBuffer();
    int index=0;
    while(count!=0){
      // Big-endian unsigned index. For example, two bytes 0x01 0x02 give pool entry 258, and a
      // one-byte index ranges from 0 to 255.
      index=index*256+code[codepos++];
      count--;
    }
    // The pool entry's text comes from constants.describe for the index just read.
    ret.append(" #"+index+" <"+constants.describe(index)+'>');
    return(ret.toString());
  }
  /** Print address to jump to iff a certain condition is met
      @return A String with the index of the branch's destination
  */
  protected String branchLocation(){//Give an absolute location of the branch in bytes
    // Casting the high byte to short before multiplying by 256 lets the narrowing in the next step
    // yield the signed 16-bit offset. For example, 0xFF 0xFB gives -5.
    short offset=(short)code[codepos++];
    offset=(short)(offset*256+code[codepos++]);
    // Both operand bytes have been consumed, so codepos-3 is the opcode's own offset, and branch
    // offsets are relative to it. For example, an opcode at 10 with offset 5 targets 15. The sum is
    // an int, as targets past 32767 occur in methods over 32K.
    return(" "+(offset+codepos-3));
  }
  /** Print address to jump to iff a certain condition is met
      @return A String with the index of the branch's destination (Wide version for 4 byte addresses)
  */
  protected String wbranchLocation(){//Give an absolute location of the branch in bytes
    int offset=0;
    // A 4-byte big-endian offset. int wraparound makes values of 0x80000000 and above negative.
    offset=(offset*256+code[codepos++]);
    offset=(offset*256+code[codepos++]);
    offset=(offset*256+code[codepos++]);
    offset=(offset*256+code[codepos++]);
    // After the opcode and four operand bytes, codepos-5 is the opcode's offset, which the
    // relative jump is added to.
    offset+=(codepos-5);
    return(" "+offset);
  }
}
