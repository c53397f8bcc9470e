// STAND-IN for the game's online score server, which is not part of this project. It listens on
// 127.0.0.1 only and keeps its scores in memory until it is stopped.
//
//   java stubs/ScoreServer.java PORT KEYWORD
//
// KEYWORD is the text the game passes to bb_agaw.g_SetKeyword. The game reaches this server through
// the JVM's proxy setting, with the address in its code unchanged:
//   java -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT -jar target/pigeon-game.jar
//
// A request is GET /Scores.php?Game=NNNN&Score=TEXT, where TEXT is the game's score line, scrambled
// with the keyword and then escaped. The server undoes both, keeps each user's best score (and the
// value paired with it) per level of that game, and answers "OnlineScores{" followed, for each level,
// by five entries of rank{name{score{value{ and two fields more: the level and its number of players.

import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.*;

public class ScoreServer
{
	static final String ESCAPED="A&B\\C'D`E\"F/G>H#I^J{K}L<M|P%Q?R+S$T,U ";
	static String keyword;
	// game -> level -> user ID -> {score, value}
	static final Map<String,Map<Integer,Map<String,int[]>>> best=new HashMap<>();
	static final Map<String,String> names=new HashMap<>();

	public static void main(String[] args) throws Exception
	{
		keyword=args[1];
		HttpServer server=HttpServer.create(new InetSocketAddress("127.0.0.1",Integer.parseInt(args[0])),0);
		server.createContext("/Scores.php",exchange->{
			byte[] reply=answer(exchange.getRequestURI().getRawQuery()).getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200,reply.length);
			exchange.getResponseBody().write(reply);
			exchange.close();
		});
		server.start();
		System.out.println("Score server on 127.0.0.1:"+server.getAddress().getPort());
	}

	static synchronized String answer(String query)
	{
		if(query==null || !query.startsWith("Game=") || !query.contains("&Score=")){
			return "Error{";
		}
		String game=query.substring(5,query.indexOf("&Score="));
		String text=query.substring(query.indexOf("&Score=")+7);
		for(int i=0;i<ESCAPED.length();i+=2){
			text=text.replace("*!"+ESCAPED.charAt(i)+"!*",String.valueOf(ESCAPED.charAt(i+1)));
		}
		String[] field=unscramble(text).split("\\{",-1);
		int levels=(field.length-7)/2;
		if(field.length<7 || !field[field.length-2].equals("AGAW") || !field[2].equals(game)){
			return "Error{";
		}
		String user=field[0];
		names.put(user,field[1].trim());
		Map<Integer,Map<String,int[]>> board=best.computeIfAbsent(game,g->new HashMap<>());
		StringBuilder out=new StringBuilder("OnlineScores{");
		for(int level=0;level<levels;level++){
			try{
				int score=Integer.parseInt(field[5+level*2]);
				int value=Integer.parseInt(field[6+level*2]);
				Map<String,int[]> users=board.computeIfAbsent(level,l->new HashMap<>());
				if(score>0 && (!users.containsKey(user) || users.get(user)[0]<score)){
					users.put(user,new int[]{score,value});
				}
			}catch(NumberFormatException e){
				return "Error{";
			}
			List<Map.Entry<String,int[]>> top=new ArrayList<>(board.get(level).entrySet());
			top.sort((a,b)->b.getValue()[0]-a.getValue()[0]);
			for(int rank=0;rank<5;rank++){
				out.append(rank+1).append('{');
				if(rank<top.size()){
					Map.Entry<String,int[]> e=top.get(rank);
					out.append(names.get(e.getKey())).append('{').append(e.getValue()[0]).append('{').append(e.getValue()[1]).append('{');
				}else{
					out.append("{{{");
				}
			}
			out.append(level+1).append('{').append(top.size()).append('{');
		}
		return out.toString();
	}

	// Undoes the game's Scramble: each letter and digit was shifted within its own class by the
	// keyword's character at that position.
	static String unscramble(String s)
	{
		StringBuilder out=new StringBuilder();
		for(int i=0;i<s.length();i++){
			char c=s.charAt(i);
			int k=keyword.charAt(i%keyword.length());
			if(c>='a' && c<='z'){
				c=(char)('a'+Math.floorMod(c-'a'-k,26));
			}else if(c>='A' && c<='Z'){
				c=(char)('A'+Math.floorMod(c-'A'-k,26));
			}else if(c>='0' && c<='9'){
				c=(char)('0'+Math.floorMod(c-'0'-k,10));
			}
			out.append(c);
		}
		return out.toString();
	}
}
