package unnamed;

// The game's billing settings, each "name:value". fields holds the price text for i yuan at entry
// i; commands and numbers hold, for each operator ("operator=list;..."), the SMS command and the
// service number for i yuan at entry i. The service numbers are placeholders.
public class SmsConfig
{

    public static String fields = "fields:0,1,2,3,4,5,6";
    public static String text = "text:\u672C\u6E38\u620F\u901A\u8FC7\u53D1\u9001\u77ED\u4FE1\u8BA1\u8D39";
    public static String operator = "operator:cmcc";
    public static String commands = "commands:cmcc=C0,C1,C2,C3,C4,C5,C6;unicom=U0,U1,U2,U3,U4,U5,U6";
    public static String numbers = "numbers:cmcc=5550100,5550101,5550102,5550103,5550104,5550105,5550106;unicom=5550200,5550201,5550202,5550203,5550204,5550205,5550206";
}
